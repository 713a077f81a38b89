/*
 * Click handler that dismisses the dialog it was built with, whichever view was clicked.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import org.prirenia.iimm.chat.view.ChatToolsView;

public final class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        int i = ChatToolsView.toolState;
        dialog.dismiss();
    }
}
