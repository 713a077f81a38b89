/*
 * Closes the ConfirmDialog from its first option, then calls onConfirm on its listener if one is
 * set; without a listener it only closes.
 */
package app.chat.ui;

import android.view.View;

public class FirstOptionListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public FirstOptionListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
