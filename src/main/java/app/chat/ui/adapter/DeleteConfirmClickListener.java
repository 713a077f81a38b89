package app.chat.ui.adapter;

import android.view.View;

import app.chat.ui.ChatReportDialog;

/**
 * Despite the name, a click opens the report dialog for the captured position, handled by
 * CircleReportListener.
 */
public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final int position;

    public DeleteConfirmClickListener(CircleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        new ChatReportDialog(this.owner.context, false, new CircleReportListener(this.owner, this.position)).show();
    }
}
