package app.chat.messageaction;

import android.view.View;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;

/**
 * A reply: the text with the message it quotes (kept as JSON in the reply's objectId) above it;
 * a tap on the quote goes to the quoted message.
 */
public class ReferenceMessageHolder extends ChatMessageHolder {
    public final TextView quoteView;

    public ReferenceMessageHolder(View itemView, MessageHolderCallback callback) {
        super(itemView, callback);
        quoteView = itemView.findViewById(R.id.chat_reply_tv);
        quoteView.setOnClickListener(new MessageItemClickListener(this));
        contentView.setOnLongClickListener(new MessageItemLongClickListener(this));
    }

    @Override
    public void bind(ChatMessage message, boolean showTime) {
        super.bind(message, showTime);
        ChatMessage quoted = new ChatMessage(message.getObjectId());
        quoteView.setText(quoted.getFromUserName() + "：" + quoted.getContent());
    }
}
