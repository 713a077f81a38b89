/*
 * Click handler for forwarding the selected messages. It closes the dialog, then either warns that
 * nothing is selected or starts InstantMessageActivity with the selected list and the multi-select
 * flag. After a launch it also tells the view's forward listener.
 */
package app.chat.messageaction;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public class ForwardMessagesClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MucChatContentView contentView;

    public ForwardMessagesClickListener(MucChatContentView contentView, Dialog dialog) {
        this.contentView = contentView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes on the warning path as well as the
        // forwarding path.
        dialog.dismiss();
        if (this.contentView.isNoneSelected(this.contentView.messages)) {
            ToastUtils.showShortToast(this.contentView.context.getString(R.string.select_message_first));
        } else {
            ArrayList list = MucChatContentView.getSelectedMessages(this.contentView);
            Intent i = new Intent(this.contentView.context, InstantMessageActivity.class);
            // A raw ArrayList resolves to the Serializable overload of putExtra, so the receiving
            // activity must read it back under the same key.
            i.putExtra("SelectMessageList", list);
            i.putExtra("IS_MORE_SELECTED_INSTANT", true);
            this.contentView.context.startActivity(i);
            // The forward listener is optional and is called only after the launch has been
            // requested, with the clicked view.
            if (this.contentView.forwardListener != null) {
                this.contentView.forwardListener.onForward(v);
            }
        }
    }
}
