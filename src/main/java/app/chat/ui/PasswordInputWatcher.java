/*
 * Hides the password dialog's errorView on every text change, typing or deleting, so a shown error
 * disappears at the first edit.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the password dialog's error line as soon as the input changes.
 */
public class PasswordInputWatcher implements TextWatcher {
    public final PasswordVerifyDialog dialog;

    public PasswordInputWatcher(PasswordVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each change, not only the first; setting GONE again is harmless.
        dialog.errorView.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
