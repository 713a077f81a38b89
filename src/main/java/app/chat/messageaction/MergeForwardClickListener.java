/*
 * Click handler for merge-forwarding the selected messages. It follows the plain forward path, but
 * drops messages of type 666 from the list and also sets IS_SINGLE_OR_MERGE to true in the intent.
 */
package app.chat.messageaction;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public class MergeForwardClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MucChatContentView contentView;

    public MergeForwardClickListener(MucChatContentView contentView, Dialog dialog) {
        this.contentView = contentView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (this.contentView.isNoneSelected(this.contentView.messages)) {
            ToastUtils.showShortToast(this.contentView.context.getString(R.string.select_message_first));
        } else {
            ArrayList allList = MucChatContentView.getSelectedMessages(this.contentView);
            ArrayList filterList = new ArrayList();
            // count is the number of type-666 messages met so far, and it decides whether the
            // warning toast is shown.
            int count = 0;

            for(int i = 0; i < allList.size(); ++i) {
                ChatMessage xmppMessage = (ChatMessage)allList.get(i);
                if(xmppMessage.getType() == 666) {
                    // The check runs before count is incremented: with three such messages the
                    // toast shows for the first (count 0) and the third (count 2), but not for the
                    // second (count 1).
                    if(count != 1) {
                        ToastUtils.showShortToast("包含有特需消息不能合并转发");
                    }

                    ++count;
                } else {
                    filterList.add(xmppMessage);
                }
            }

            // The activity is started even when every selected message was filtered out, so
            // filterList can be empty here.
            Intent intent = new Intent(this.contentView.context, InstantMessageActivity.class);
            intent.putExtra("SelectMessageList", filterList);
            intent.putExtra("IS_MORE_SELECTED_INSTANT", true);
            intent.putExtra("IS_SINGLE_OR_MERGE", true);
            this.contentView.context.startActivity(intent);
            // The optional forward listener is called after the launch, as in the plain forward
            // path.
            if (this.contentView.forwardListener != null) {
                this.contentView.forwardListener.onForward(v);
            }
        }
    }
}
