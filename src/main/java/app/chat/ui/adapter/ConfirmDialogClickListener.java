/*
 * Opens the report dialog for the circle post at the captured position, with the choice handled by
 * CircleReportListener.
 */
package app.chat.ui.adapter;

import android.view.View;

import app.chat.ui.ChatReportDialog;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final int position;

    public ConfirmDialogClickListener(CircleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        new ChatReportDialog(this.owner.context, false, new CircleReportListener(this.owner, this.position)).show();
    }
}
