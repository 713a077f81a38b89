/*
 * Click handler that dismisses the AuthorDialog it was built with and then, when that dialog has a
 * listener set, notifies it.
 */
package app.account.handler;

import android.view.View;

public class AuthorDialogCancelListener implements View.OnClickListener {
    public final AuthorDialog dialog;

    public AuthorDialogCancelListener(AuthorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AuthorDialog.AuthorDialogListener listener = dialog.listener;
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
