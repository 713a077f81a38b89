/*
 * Long-click handler that passes the pressed view, its ReferenceMessageHolder and that holder's
 * message to the content view's HolderEventHandler.
 */
package app.chat.messageaction;

import android.view.View;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public final class MessageItemLongClickListener implements View.OnLongClickListener {

    public final ReferenceMessageHolder holder;

    public MessageItemLongClickListener(ReferenceMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessageHolderCallback callback = holder.callback;
        ChatMessage msg = holder.message;

        // Throws ClassCastException if the holder's callback is any other type.
        MucChatContentView.HolderEventHandler handler = (MucChatContentView.HolderEventHandler)callback;
        handler.onItemLongClick(view, holder, msg);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
