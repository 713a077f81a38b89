/*
 * Closes the SendTextDialog from its cancel view, then calls the SendCallback's cancel if a
 * callback is set; the dialog closes either way.
 */
package app.chat.ui;

import android.view.View;

public class CancelButtonListener implements View.OnClickListener {
    public final SendTextDialog dialog;

    public CancelButtonListener(SendTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.cancel();
        }
    }
}
