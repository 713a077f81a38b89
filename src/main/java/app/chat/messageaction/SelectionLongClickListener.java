package app.chat.messageaction;

import android.view.View;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public final class SelectionLongClickListener implements View.OnLongClickListener {

    public final SimpleMessageHolder holder;

    public SelectionLongClickListener(SimpleMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessageHolderCallback callback = holder.callback;
        ChatMessage msg = holder.message;

        // Throws ClassCastException unless the holder's callback is a HolderEventHandler.
        MucChatContentView.HolderEventHandler handler = (MucChatContentView.HolderEventHandler)callback;
        handler.onItemLongClick(view, holder, msg);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
