/*
 * Searches chat content across recent conversations and lists one row per conversation that has a
 * hit. queryItems builds FriendMessageItem entries, and getItemViewType picks a layout from each
 * item's match count. onCreateViewHolder inflates the matching holder, and onBindViewHolder hands
 * the item to that holder's bind. A single-hit row shows the matched message and opens the chat on
 * click. A multi-hit row shows the count and opens the chat-history search for that conversation,
 * which reads the adapter's keyword field.
 */
package app.chat.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.chat.media.AvatarLoader;
import app.util.TimeUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.view.HeadView;

public class FriendMessageAdapter extends BaseSearchAdapter {
    public Context context;
    public String userId;

    /**
     * Conversation list loaded on the first query and reused for every later keyword, so
     * conversations added after that first query are not searched by this adapter instance.
     */
    public List<Friend> friends;

    public FriendMessageAdapter(Context context, String userId, int limit, ClickCallback callback) {
        super(limit, callback);
        this.context = context;
        this.userId = userId;
    }

    /**
     * Passes 3 as the base adapter's limit, the same as calling the four-argument constructor with
     * limit 3.
     */
    public FriendMessageAdapter(Context context, String userId, ClickCallback callback) {
        super(3, callback);
        this.context = context;
        this.userId = userId;
    }

    @Override
    public int getEmptyHintRes() {
        return R.string.search_type_chat_records;
    }

    /**
     * Runs one content query per cached conversation and keeps only conversations with at least
     * one match. The first record returned becomes the row's displayed entry, and the list size
     * becomes its count. Example: keyword "hi" with matches [m1, m2] in one chat and none in
     * another gives one item holding m1 with matchCount 2. Exceptions from either DAO propagate to
     * the caller.
     */
    @Override
    public List<FriendMessageItem> queryItems(final String keyword) throws Exception {
        List<FriendMessageItem> items = new ArrayList<>();
        if (this.friends == null) {
            this.friends = FriendDao.getInstance().getNearlyFriendMsg(this.userId);
        }
        for (int i = 0; i < this.friends.size(); i++) {
            Friend friend = this.friends.get(i);
            List<Friend> messages = ChatMessageDao.getInstance().queryChatMessageByContent(friend, keyword);
            if (messages != null && messages.size() > 0) {
                Friend newestMessage = messages.get(0);
                int count = messages.size();
                FriendMessageItem item = new FriendMessageItem();
                // The row carries the matched record, not the cached conversation entry, so bind
                // and the click listeners read name, content, time and flags from it.
                item.friend = newestMessage;
                item.matchCount = count;
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for exactly one match and type 2 otherwise; since queryItems drops empty results,
        // type 2 always means two or more matches.
        return ((FriendMessageItem) this.items.get(position)).matchCount == 1 ? 1 : 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_result_single_chat_history, parent, false);
                holder = new MessageViewHolder(view);
                return holder;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_result_chat_history, parent, false);
                holder = new CountViewHolder(view);
                return holder;
            // Only the two types returned by getItemViewType are valid; any other value throws
            // instead of returning a holder.
            default:
                throw new IllegalStateException(TextHelper.concatInt("unkown viewType ", viewType));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        FriendMessageItem item = (FriendMessageItem) this.items.get(position);
        viewHolder.bind(item);
    }

    /**
     * Row model: the matched record and how many records in that conversation matched the keyword.
     */
    public class FriendMessageItem {
        public Friend friend;
        public int matchCount;
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposes the adapter to listener classes in other files, which read its context and
         * keyword and call fireClick through it.
         */
        public final FriendMessageAdapter outer = FriendMessageAdapter.this;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(FriendMessageItem item);
    }

    public class MessageViewHolder extends BaseViewHolder {
        public HeadView avatar;
        public TextView name;
        public TextView content;
        public TextView time;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.search_msg_avatar);
            this.name = itemView.findViewById(R.id.search_msg_name);
            this.content = itemView.findViewById(R.id.search_msg_content);
            this.time = itemView.findViewById(R.id.search_msg_time);
        }

        @Override
        public void bind(final FriendMessageItem item) {
            // A new listener is made on every bind so the click is tied to the item now shown,
            // since holders are recycled across positions.
            itemView.setOnClickListener(new OpenChatClickListener(this, item));

            AvatarLoader.getInstance().displayAvatar(userId, item.friend, this.avatar);
            this.name.setText(item.friend.getShowName());
            // Content goes through the base adapter's highlightText rather than setText, unlike
            // the name and time fields.
            FriendMessageAdapter.this.highlightText(this.content, item.friend.getContent());
            this.time.setText(TimeUtils.formatLoginTime(item.friend.getTimeSend()));
        }
    }

    public class CountViewHolder extends BaseViewHolder {
        public HeadView avatar;
        public TextView name;
        public TextView count;

        public CountViewHolder(@NonNull View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.search_item_avatar);
            this.name = itemView.findViewById(R.id.search_item_name);
            this.count = itemView.findViewById(R.id.search_item_remark);
        }

        @Override
        public void bind(final FriendMessageItem item) {
            itemView.setOnClickListener(new OpenSearchHistoryListener(this, item));

            AvatarLoader.getInstance().displayAvatar(userId, item.friend, this.avatar);
            this.name.setText(item.friend.getShowName());
            // Fills the search_contains format with the match count, for example 5 for a
            // conversation with five matching records.
            this.count.setText(FriendMessageAdapter.this.context.getString(R.string.search_contains, item.matchCount));
        }

    }
}
