/*
 * Watches the verification code field and keeps an MD5 hex digest of the complete code in the
 * activity's savedTelephone field.
 */
package app.call.callback;

import android.text.Editable;
import android.text.TextWatcher;

import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.ui.LoginPWvVerify;

public class VerifyCodeWatcher implements TextWatcher {
    public final LoginPWvVerify verifyActivity;

    public VerifyCodeWatcher(LoginPWvVerify loginPasswordWithCodeVerifyActivity) {
        this.verifyActivity = loginPasswordWithCodeVerifyActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Each edit clears the digest first, so trimming a six-character code to five leaves
        // savedTelephone empty.
        this.verifyActivity.savedTelephone = "";
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // only a complete six-character code is hashed and kept
        if (editable.length() == 6) {
            this.verifyActivity.savedTelephone = ChatUtils.md5Hex(editable.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
