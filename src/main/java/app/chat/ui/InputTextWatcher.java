/*
 * Enables or disables the dialog's clearView after every edit, depending on whether the input
 * holds any non-whitespace text.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the input dialog's send icon only while there is text to send.
 */
public final class InputTextWatcher implements TextWatcher {
    public final TextInputDialog dialog;

    public InputTextWatcher(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim() makes input of only spaces or newlines count as empty, so "  " disables the view
        // just as "" does.
        dialog.clearView.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
