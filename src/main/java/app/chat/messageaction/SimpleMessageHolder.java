package app.chat.messageaction;

import android.view.View;

/** A plain message row: a long press on its content opens the message's menu. */
public class SimpleMessageHolder extends ChatMessageHolder {

    public SimpleMessageHolder(View itemView, MessageHolderCallback callback) {
        super(itemView, callback);
        contentView.setOnLongClickListener(new SelectionLongClickListener(this));
    }
}
