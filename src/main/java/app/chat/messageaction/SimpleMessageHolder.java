package app.chat.messageaction;

import android.view.View;

/** A plain message row: a long press on its content opens the message's menu. */
public class SimpleMessageHolder extends ChatMessageHolder {

    public SimpleMessageHolder(View itemView, MessageHolderCallback callback) {
        super(itemView, callback);
        // an image row has no text: its image takes the long press
        (contentView != null ? contentView : imageView).setOnLongClickListener(new SelectionLongClickListener(this));
    }
}
