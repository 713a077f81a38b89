package app.chat.messageaction;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.ui.message.ChatHistoryActivity;

/**
 * A plain message row: a long press on its content opens the message's menu; a tap on a chat
 * record (a merged forward) opens its messages.
 */
public class SimpleMessageHolder extends ChatMessageHolder {

    public SimpleMessageHolder(View itemView, MessageHolderCallback callback) {
        super(itemView, callback);
        // an image row has no text: its image takes the long press
        (contentView != null ? contentView : imageView).setOnLongClickListener(new SelectionLongClickListener(this));
        if (contentView == null) {
            return;
        }
        contentView.setOnClickListener(v -> {
            if (message.getType() == XmppMessage.TYPE_CHAT_HISTORY) {
                v.getContext().startActivity(new Intent(v.getContext(), ChatHistoryActivity.class)
                        .putExtra("title", message.getObjectId()).putExtra("content", message.getContent()));
            }
        });
    }
}
