/*
 * Click handler for an AuthorDialog cancel control: it dismisses the dialog, then calls onCancel
 * only if a listener is set.
 */
package app.account.handler;

import android.view.View;

public class PopupDismissListener implements View.OnClickListener {
    public final AuthorDialog popup;

    public PopupDismissListener(AuthorDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // Dismissal happens before the listener runs, so onCancel sees the dialog already closed.
        this.popup.dismiss();
        AuthorDialog.AuthorDialogListener listener = this.popup.listener;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
