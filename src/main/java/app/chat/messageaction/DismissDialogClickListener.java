/*
 * Click handler that dismisses the dialog given at construction; the content view argument is
 * accepted but not kept.
 */
package app.chat.messageaction;

import android.app.Dialog;
import android.view.View;

import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(MucChatContentView contentView, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
