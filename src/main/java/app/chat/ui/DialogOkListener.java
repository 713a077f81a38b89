/*
 * Closes the ResultDialog on click; a set listener must be a ConfirmHolderListener, or the cast
 * throws ClassCastException after the dialog has already closed.
 */
package app.chat.ui;

import android.view.View;

import java.util.Objects;

import app.chat.ui.listeners.ConfirmHolderListener;

public class DialogOkListener implements View.OnClickListener {
    public final ResultDialog dialog;

    public DialogOkListener(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            ConfirmHolderListener listener = (ConfirmHolderListener) dialog.listener;
            Objects.requireNonNull(listener);
        }
    }
}
