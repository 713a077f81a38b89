package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import org.prirenia.iimm.chat.view.ChatToolsView;

public final class ChatToolsDialogItemListener implements View.OnClickListener {

    public final ChatToolsView chatTools;
    public final Dialog dialog;
    public ChatToolsDialogItemListener(ChatToolsView chatTools, Dialog dialog) {
        this.chatTools = chatTools;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog before notifying. chatTools.listener must be non-null, or the click
        // throws NullPointerException.
        this.dialog.dismiss();
        this.chatTools.listener.onDialogItemClick();
    }
}
