package org.prirenia.iimm.chat.view.mucChatHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.chat.messageaction.ChatMessageHolder;
import app.chat.messageaction.ChatScrollListener;
import app.chat.messageaction.MessageHolderCallback;
import app.chat.messageaction.ScrollToMessageRunnable;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;

/**
 * The message list of a chat screen: one row per message, received ones on the left and the
 * owner's on the right, with the time shown when five minutes passed since the row above.
 */
public class MucChatContentView extends RecyclerView {
    public Context context;
    public List<ChatMessage> messages = new ArrayList<>();
    public final ChatContentAdapter adapter = new ChatContentAdapter();
    /** Told of every scroll state change of the list. */
    public final List<OnScrollListener> scrollListeners = new ArrayList<>();
    public MessageHolderCallback callback;
    /** A room's list: received messages show their sender, and the room's notices a row of their own. */
    public boolean groupChat;

    public MucChatContentView(Context context) {
        this(context, null);
    }

    public MucChatContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
        addOnScrollListener(new ChatScrollListener(this));
    }

    /** The rows' callback: the long-press menu here, the rest handed on to callback. */
    public final HolderEventHandler handler = new HolderEventHandler();

    public void setData(List<ChatMessage> messages) {
        this.messages = messages;
        adapter.notifyDataSetChanged();
    }

    /** Brings the row at position into view, after the pending layout. */
    public void scrollToMessage(View view, int position, boolean smooth) {
        post(new ScrollToMessageRunnable(this, this, position, (LinearLayoutManager) getLayoutManager()));
    }

    public void scrollToBottom() {
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }

    public class HolderEventHandler implements MessageHolderCallback {
        @Override
        public void onResendClick(ChatMessage message) {
            callback.onResendClick(message);
        }

        /** The long-press menu of a message: copy its text, or delete it from the conversation. */
        public void onItemLongClick(View view, ChatMessageHolder holder, ChatMessage message) {
            String[] items = {context.getString(R.string.msg_action_copy), context.getString(R.string.msg_action_delete)};
            new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
                if (which == 0) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getContent()));
                    Toast.makeText(context, R.string.msg_action_copied, Toast.LENGTH_SHORT).show();
                } else {
                    ChatMessageDao.getInstance().deleteSingleChatMessage(message.getOwnerId(), message.getFriendId(), message.getPacketId());
                    // the conversation shows its new last message, or leaves the chat list when none is left
                    ChatMessage last = ChatMessageDao.getInstance().getLastChatMessage(message.getOwnerId(), message.getFriendId());
                    if (last != null) {
                        FriendDao.getInstance().updateFriendContent(message.getOwnerId(), message.getFriendId(), last);
                    } else {
                        FriendDao.getInstance().resetFriendMessage(message.getOwnerId(), message.getFriendId());
                    }
                    int position = messages.indexOf(message);
                    if (position >= 0) {
                        messages.remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                }
            }).show();
        }
    }

    public class ChatContentAdapter extends Adapter<ChatMessageHolder> {
        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            ChatMessage message = messages.get(position);
            if (groupChat && message.getType() >= 900) {
                return ChatHolderFactory.ChatHolderType.VIEW_SYSTEM.ordinal();
            }
            // each kind's received row, then its sent row
            ChatHolderFactory.ChatHolderType from;
            switch (message.getType()) {
                case XmppMessage.TYPE_IMAGE:
                    from = ChatHolderFactory.ChatHolderType.VIEW_FROM_IMAGE;
                    break;
                case XmppMessage.TYPE_VOICE:
                    from = ChatHolderFactory.ChatHolderType.VIEW_FROM_VOICE;
                    break;
                case XmppMessage.TYPE_LOCATION:
                    from = ChatHolderFactory.ChatHolderType.VIEW_FROM_LOCATION;
                    break;
                case XmppMessage.TYPE_CARD:
                    from = ChatHolderFactory.ChatHolderType.VIEW_FROM_CARD;
                    break;
                default:
                    from = ChatHolderFactory.ChatHolderType.VIEW_FROM_TEXT;
            }
            return from.ordinal() + (message.isMySend() ? 1 : 0);
        }

        @NonNull
        @Override
        public ChatMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = UiUtils.inflateChatItemView(context, ChatHolderFactory.ChatHolderType.values()[viewType], parent);
            return new ChatMessageHolder(row, callback);
        }

        @Override
        public void onBindViewHolder(@NonNull ChatMessageHolder holder, int position) {
            ChatMessage message = messages.get(position);
            boolean showTime = position == 0
                    || message.getTimeSend() - messages.get(position - 1).getTimeSend() >= 300;
            holder.callback = handler;
            holder.bind(message, showTime);
            if (holder.nameView != null) {
                holder.nameView.setVisibility(groupChat ? View.VISIBLE : View.GONE);
            }
        }
    }
}
