/*
 * Click listener that closes the given dialog first and then tells the chat tools view's presenter
 * through onDismissed.
 */
package app.chat.ui;

import android.app.Dialog;
import android.view.View;

import org.prirenia.iimm.chat.view.ChatToolsView;

public final class ChatToolsDismissListener implements View.OnClickListener {
    public final ChatToolsView chatTools;
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.chatTools.presenter.onDismissed();
    }

    public ChatToolsDismissListener(ChatToolsView ctv, Dialog dialog) {
        this.chatTools = ctv;
        this.dialog = dialog;
    }
}
