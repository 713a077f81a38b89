/*
 * Cancel-button handler for SimpleConfirmDialog: it dismisses the dialog first, then calls
 * clearCallback.onConfirm() if a callback is set.
 */
package app.chat.ui;

import android.view.View;

public class DialogCancelClickListener implements View.OnClickListener {

    public final SimpleConfirmDialog dialog;

    public DialogCancelClickListener(SimpleConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.clearCallback != null) {
            dialog.clearCallback.onConfirm();
        }
    }
}
