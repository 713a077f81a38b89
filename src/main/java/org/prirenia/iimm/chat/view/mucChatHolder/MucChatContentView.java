package org.prirenia.iimm.chat.view.mucChatHolder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.app.Dialog;

import app.chat.group.create.MucEditDialog;
import app.chat.messageaction.AdapterRefreshRunnable;
import app.chat.messageaction.ChatMessageHolder;
import app.chat.messageaction.RemarkNameCollector;
import app.chat.messageaction.DismissDialogClickListener;
import app.chat.messageaction.ForwardMessagesClickListener;
import app.chat.messageaction.MergeForwardClickListener;
import app.chat.messageaction.EmojiSendCallback;
import app.chat.messageaction.ReferenceMessageHolder;
import app.chat.messageaction.SimpleMessageHolder;
import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.chat.messageaction.ChatScrollListener;
import app.chat.messageaction.MessageAction;
import app.chat.messageaction.MessageHolderCallback;
import app.chat.messageaction.ScrollToMessageRunnable;
import app.util.AsyncRunner;
import app.util.UiUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventUploadFileRate;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.multi.RoomReadListActivity;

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
    /** When set (the course page), a message deleted from the list is handed here instead. */
    public MessageEventListener messageEventListener;

    /** What a page that shows messages of its own does with the rows' actions. */
    public interface MessageEventListener {
        void onCopyText(String content);

        void onDeleteMessage(ChatMessage msg);

        void onReplyMessage(ChatMessage msg, int index);

        void onResendMessage(View progressBar, MessageAction msgAction, ChatMessage message);

        void onRemoveMessage(ChatMessage msg);

        void onCollectMessage(ChatMessage msg);

        void onMultiSelect(ChatMessage msg, int index);

        void onMultiSelectChanged(int index);

        void onPoke(ChatMessage message);

        void onOpenUserDetails();
    }
    /** A room's list: received messages show their sender, and the room's notices a row of their own. */
    public boolean groupChat;
    /** Rows are picked with a tap instead of acting on it. */
    public boolean moreSelectMode;
    /** Finds a quoted message that the list does not hold. */
    public LocateListener locateListener;
    /** Told when the picked messages went to the forward screen. */
    public ForwardListener forwardListener;
    /** The owner of the list. */
    public User user;
    /** The owner's friends' remark names by userId: a room's rows name their senders so. */
    public final Map<String, String> remarkNames = new ConcurrentHashMap<>();

    public interface ForwardListener {
        void onForward(View view);
    }

    public interface LocateListener {
        /** reply quotes (in its objectId) a message that is not in the list. */
        void locate(ChatMessage reply);
    }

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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /** An upload's progress shows in its message's row. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventUploadFileRate event) {
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getPacketId(), event.packetId)) {
                messages.get(i).setUploadSchedule(event.rate);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /** The rows' callback: the long-press menu here, the rest handed on to callback. */
    public final HolderEventHandler handler = new HolderEventHandler();

    /** The friends' remark names, collected off the main thread; the rows show them once they are in. */
    public void loadRemarkNames(User user) {
        this.user = user;
        AsyncRunner.runInBackground(this, target -> {
            new RemarkNameCollector(this).apply(target);
            post(new AdapterRefreshRunnable(this));
        });
    }

    /**
     * A message's text edited in MucEditDialog (its listener a SubmitListener), told to the callback
     * (onMessageEdited); no menu row opens it.
     */
    public class MessageEditHandler {
        public final MucChatContentView contentView = MucChatContentView.this;
        public ChatMessage message;
        /** The message's row. */
        public int extra;

        public class SubmitListener implements MucEditDialog.EditSubmitListener {
            public final MessageEditHandler handler = MessageEditHandler.this;
        }
    }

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

    /**
     * The collections' items for messages: type 1 image, 2 video, 3 file, 4 voice, 5 text, with the
     * message's content and id (collectType 1 when kept as a collection, 0 as a sticker).
     */
    public String buildEmojiParams(List<ChatMessage> list, boolean collect) {
        List<JSONObject> items = new ArrayList<>();
        for (ChatMessage message : list) {
            JSONObject item = new JSONObject();
            int type = message.getType();
            item.put("type", type == XmppMessage.TYPE_IMAGE ? 1 : type == XmppMessage.TYPE_VIDEO ? 2 : type == XmppMessage.TYPE_FILE ? 3 : type == XmppMessage.TYPE_VOICE ? 4 : 5);
            item.put("msg", message.getContent());
            item.put("collectContent", message.getContent());
            item.put("collectType", collect ? 1 : 0);
            item.put("msgId", message.getPacketId());
            item.put("toUserId", message.getFriendId());
            if (type == XmppMessage.TYPE_IMAGE || type == XmppMessage.TYPE_VOICE || type == XmppMessage.TYPE_VIDEO || type == XmppMessage.TYPE_FILE) {
                // a medium: where it is, its name, length and size, as the collections list reads them
                item.put("url", message.getContent());
                item.put("fileName", message.getObjectId() != null ? message.getObjectId() : message.getContent());
                item.put("fileLength", message.getTimeLen());
                item.put("fileSize", message.getFileSize());
            }
            items.add(item);
        }
        return JSON.toJSONString(items);
    }

    /** Into or out of the multi-select mode; either way nothing is picked yet. */
    public void setMoreSelectMode(boolean on) {
        moreSelectMode = on;
        for (ChatMessage message : messages) {
            message.isMoreSelected = false;
        }
        adapter.notifyDataSetChanged();
        callback.onMoreSelectMode(on);
    }

    public boolean isNoneSelected(List<ChatMessage> list) {
        for (ChatMessage message : list) {
            if (message.isMoreSelected) {
                return false;
            }
        }
        return true;
    }

    public static ArrayList<ChatMessage> getSelectedMessages(MucChatContentView view) {
        ArrayList<ChatMessage> selected = new ArrayList<>();
        for (ChatMessage message : view.messages) {
            if (message.isMoreSelected) {
                selected.add(message);
            }
        }
        return selected;
    }

    /** How the picked messages go: one by one or merged into one chat record. */
    public void showForwardDialog() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.forward_dialog);
        dialog.findViewById(R.id.forward_one_by_one).setOnClickListener(new ForwardMessagesClickListener(this, dialog));
        dialog.findViewById(R.id.forward_merge).setOnClickListener(new MergeForwardClickListener(this, dialog));
        dialog.findViewById(R.id.forward_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    public class HolderEventHandler implements MessageHolderCallback {
        public final MucChatContentView outer = MucChatContentView.this;

        @Override
        public void onReadListClick(ChatMessage message) {
            if (groupChat) {
                context.startActivity(new android.content.Intent(context, RoomReadListActivity.class)
                        .putExtra("packetId", message.getPacketId()).putExtra("roomId", message.getToUserId()));
            }
        }

        @Override
        public void onResendClick(ChatMessage message) {
            callback.onResendClick(message);
        }

        /**
         * The long-press menu of a message: copy its text, delete it from the conversation, collect
         * it, reply to it; in a one-to-one chat also, for one the owner sent, recall it; in a group,
         * remind the members strongly of one the owner sent.
         */
        public void onItemLongClick(View view, ChatMessageHolder holder, ChatMessage message) {
            List<String> items = new ArrayList<>();
            for (int id : new int[]{R.string.msg_action_copy, R.string.msg_action_delete, R.string.msg_action_collect,
                    R.string.msg_action_reply, R.string.msg_action_more}) {
                items.add(context.getString(id));
            }
            if (!groupChat && message.isMySend() && message.getMessageState() == MessageSender.STATE_SENT) {
                items.add(context.getString(R.string.msg_action_recall));
            }
            String remind = context.getString(R.string.msg_action_strong_remind);
            if (groupChat && message.isMySend() && message.getMessageState() == MessageSender.STATE_SENT) {
                items.add(remind);
            }
            new AlertDialog.Builder(context).setItems(items.toArray(new String[0]), (dialog, which) -> {
                if (items.get(which).equals(remind)) {
                    callback.onStrongRemindClick(message);
                    return;
                }
                if (which == 2) {
                    collect(message);
                } else if (which == 3) {
                    callback.onReplyClick(message);
                } else if (which == 4) {
                    setMoreSelectMode(true);
                    message.isMoreSelected = true;
                    adapter.notifyDataSetChanged();
                } else if (which == 5) {
                    callback.onRecallClick(message);
                } else if (which == 0) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getContent()));
                    Toast.makeText(context, R.string.msg_action_copied, Toast.LENGTH_SHORT).show();
                } else if (messageEventListener != null) {
                    messageEventListener.onRemoveMessage(message);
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

        public void collect(ChatMessage message) {
            List<ChatMessage> list = new ArrayList<>();
            list.add(message);
            Map<String, String> params = new HashMap<>();
            params.put("access_token", AppSession.getInstance(context).selfStatus.accessToken);
            params.put("emoji", buildEmojiParams(list, true));
            new PostRequest().setUrl(AppSession.getConfig(context).collectAddUrl).addParams(params).build()
                    .execute(new EmojiSendCallback(MucChatContentView.this, Void.class));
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
            if (groupChat && message.getType() >= 900 || message.getType() == XmppMessage.TYPE_TIP) {
                return ChatHolderFactory.ChatHolderType.VIEW_SYSTEM.ordinal();
            }
            // each kind's received row, then its sent row
            ChatHolderFactory.ChatHolderType from;
            switch (message.getType()) {
                case XmppMessage.TYPE_IMAGE:
                    from = ChatHolderFactory.ChatHolderType.VIEW_FROM_IMAGE;
                    break;
                case XmppMessage.TYPE_REPLY:
                    from = ChatHolderFactory.ChatHolderType.VIEW_FROM_REPLAY;
                    break;
                case XmppMessage.TYPE_GIF:
                    from = ChatHolderFactory.ChatHolderType.VIEW_FROM_GIF;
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
                case XmppMessage.TYPE_FILE:
                    from = ChatHolderFactory.ChatHolderType.VIEW_FROM_FILE;
                    break;
                case XmppMessage.TYPE_VIDEO:
                    from = ChatHolderFactory.ChatHolderType.VIEW_FROM_VIDEO;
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
            if (viewType == ChatHolderFactory.ChatHolderType.VIEW_FROM_REPLAY.ordinal()
                    || viewType == ChatHolderFactory.ChatHolderType.VIEW_TO_REPLAY.ordinal()) {
                return new ReferenceMessageHolder(row, callback);
            }
            return new SimpleMessageHolder(row, callback);
        }

        @Override
        public void onBindViewHolder(@NonNull ChatMessageHolder holder, int position) {
            ChatMessage message = messages.get(position);
            boolean showTime = position == 0
                    || message.getTimeSend() - messages.get(position - 1).getTimeSend() >= 300;
            holder.callback = handler;
            holder.bind(message, showTime);
            if (holder.checkBox != null) {
                holder.checkBox.setVisibility(moreSelectMode ? View.VISIBLE : View.GONE);
                holder.checkBox.setChecked(message.isMoreSelected);
            }
            if (holder.nameView != null) {
                holder.nameView.setVisibility(groupChat ? View.VISIBLE : View.GONE);
                String remark = message.getFromUserId() == null ? null : remarkNames.get(message.getFromUserId());
                if (remark != null) {
                    holder.nameView.setText(remark);
                }
            }
        }
    }
}
