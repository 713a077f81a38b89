/*
 * Checks the phone number on the password recovery screen when the watched view gains focus. This
 * happens only if the phone number field already holds text; losing focus does nothing.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.FindPwdActivity;

import app.util.text.TextHelper;

public class FindPwdFocusChangeListener implements View.OnFocusChangeListener {

    public final FindPwdActivity activity;

    public FindPwdFocusChangeListener(FindPwdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && !TextHelper.isTextEmpty(activity.phoneNumberEdit)) {
            activity.checkPhoneNumber();
        }
    }
}
