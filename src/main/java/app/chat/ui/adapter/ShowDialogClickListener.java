/*
 * Opens the chat report dialog for the circle post at a fixed index. The dialog gets the host's
 * context, false as its flag, and a ReportSubmitCallback tied to the host and that index.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.view.View;

import app.chat.ui.ChatReportDialog;

public final class ShowDialogClickListener implements View.OnClickListener {

    public final CircleAdapter host;
    public final int position;

    public ShowDialogClickListener(CircleAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int position = this.position;
        Context context = host.context;
        new ChatReportDialog(context, false, new ReportSubmitCallback(host, position)).show();
    }
}
