/*
 * Shows an unlock screen that checks a six-character code against the stored device lock password
 * and cannot be dismissed with the back key. When the code's MD5 hex digest matches, it sets
 * RESULT_OK, calls DeviceLock.relock and finishes. When it does not match, the field is cleared
 * and a toast is shown.
 */
package org.prirenia.iimm.chat.ui.lock;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.chat.util.ChatUtils;
import app.lock.DeviceLock;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class DeviceLockActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the lock cannot be
        // dismissed without the code.
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_lock);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setVisibility(View.GONE);
        EditText codeEdit = findViewById(R.id.lock_code_edit);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly six triggers a check; for example, pasting seven
                // characters at once does nothing.
                if (s.length() == 6) {
                    String code = s.toString();
                    // A match happens only when the stored value is the same hex digest string.
                    // TextUtils.equals also yields false when nothing is stored.
                    if (TextUtils.equals(DeviceLock.getPassword(), ChatUtils.md5Hex(code))) {
                        DeviceLockActivity.this.setResult(Activity.RESULT_OK);
                        DeviceLock.relock();
                        DeviceLockActivity.this.finish();
                    } else {
                        // Clearing the text fires afterTextChanged again with length zero, which
                        // the length check ignores.
                        codeEdit.setText("");
                        String message = DeviceLockActivity.this.getString(R.string.lock_password_wrong);
                        ToastUtils.showShortToast(message);
                    }
                }
            }
        });
    }
}
