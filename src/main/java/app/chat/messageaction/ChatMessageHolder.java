package app.chat.messageaction;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.TimeUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;

/**
 * One message row: its time, its content and, for the owner's messages, the send state
 * (sending, sent, read, failed; a failed one is sent again on a tap).
 */
public class ChatMessageHolder extends RecyclerView.ViewHolder {
    public MessageHolderCallback callback;
    public ChatMessage message;
    /** The row's box in the multi-select mode; null when the row has none. */
    public CheckBox checkBox;
    /** Where the last touch on the row was. */
    public int touchY;
    public final TextView timeView;
    public final TextView contentView;
    public final TextView stateView;
    /** The sender's name (received messages); shown in a group chat. */
    public final TextView nameView;

    public ChatMessageHolder(View itemView, MessageHolderCallback callback) {
        super(itemView);
        this.callback = callback;
        timeView = itemView.findViewById(R.id.chat_time_tv);
        contentView = itemView.findViewById(R.id.chat_content_tv);
        stateView = itemView.findViewById(R.id.chat_state_tv);
        nameView = itemView.findViewById(R.id.chat_name_tv);
        checkBox = itemView.findViewById(R.id.chat_select_cb);
        if (checkBox != null) {
            checkBox.setOnClickListener(v -> message.isMoreSelected = checkBox.isChecked());
        }
        if (stateView != null) {
            stateView.setOnClickListener(v -> {
                if (message != null && message.getMessageState() == 2) {
                    this.callback.onResendClick(message);
                }
            });
        }
    }

    public void bind(ChatMessage message, boolean showTime) {
        this.message = message;
        timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        timeView.setText(TimeUtils.formatLoginTime(message.getTimeSend()));
        contentView.setText(message.getType() == XmppMessage.TYPE_CHAT_HISTORY
                ? message.getObjectId() + "\n" + itemView.getContext().getString(R.string.msg_chat_history) : message.getContent());
        if (nameView != null) {
            nameView.setText(message.getFromUserName());
        }
        if (stateView == null) {
            return;
        }
        int state;
        if (message.getMessageState() == 2) {
            state = R.string.chat_state_failed;
        } else if (message.getMessageState() == 0) {
            state = R.string.chat_state_sending;
        } else if (message.isSendRead()) {
            state = R.string.chat_state_read;
        } else {
            state = R.string.chat_state_sent;
        }
        stateView.setText(state);
    }
}
