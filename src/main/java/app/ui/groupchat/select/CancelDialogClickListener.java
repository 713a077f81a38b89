/*
 * Click handler that cancels the dialog it was built with, using cancel rather than dismiss so
 * that the dialog's cancel listeners run as well.
 */
package app.ui.groupchat.select;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public CancelDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
