/*
 * Lists contacts whose names match a keyword, using one layout for every row. queryItems asks the
 * friend DAO for matches and attaches a remark hint only when the keyword was found in the remark
 * name but not in the nickname. onBindViewHolder shows the nickname, loads the avatar, and shows
 * or hides the hint line. Clicking a row opens a one-to-one chat with that contact.
 */
package app.chat.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.chat.media.AvatarLoader;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;

public class FriendSearchAdapter extends BaseSearchAdapter {
    public Context context;
    public String userId;

    public FriendSearchAdapter(Context context, String userId, int limit, ClickCallback callback) {
        super(limit, callback);
        this.context = context;
        this.userId = userId;
    }

    public FriendSearchAdapter(Context context, String userId, ClickCallback callback) {
        // Default limit of 3 passed to the base adapter.
        super(3, callback);
        this.context = context;
        this.userId = userId;
    }

    @Override
    public int getEmptyHintRes() {
        return R.string.search_type_contacts;
    }

    /**
     * Matching uses String.contains, which is case sensitive. Example: keyword "Li", nickname
     * "Bob", remark "Lily" gives a hint built from "Lily"; nickname "Lisa" gives no hint even if
     * the remark also contains "Li".
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public List<FriendSearchItem> queryItems(final String keyword) throws Exception {
        List<FriendSearchItem> items = new ArrayList<>();
        List<Friend> friends = FriendDao.getInstance().querySingleFriendByKey(this.userId, keyword);
        for (int i = 0; i < friends.size(); i++) {
            Friend friend = friends.get(i);
            // Only the remark name matched: show it as an extra hint line
            if (!friend.getNickName().contains(keyword) && friend.getRemarkName().contains(keyword)) {
                FriendSearchItem item = new FriendSearchItem();
                item.friend = friend;
                item.remarkHint = this.context.getString(R.string.search_contains, new Object[]{friend.getRemarkName()});
                items.add(item);
            } else {
                // Nickname matched, or the remark did not; no hint is set, so the remark line is
                // hidden on bind.
                FriendSearchItem item = new FriendSearchItem();
                item.friend = friend;
                items.add(item);
            }
        }
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_contacts, parent, false);
        return new FriendSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendSearchViewHolder viewHolder = (FriendSearchViewHolder) holder;
        FriendSearchItem item = (FriendSearchItem) this.items.get(position);
        // Listener is rebuilt on each bind so a recycled holder opens the chat for the item now at
        // this position.
        viewHolder.itemView.setOnClickListener(new OpenSingleChatListener(viewHolder, item));
        AvatarLoader loader = AvatarLoader.getInstance();
        item.friend.getNickName();
        // Avatar is loaded by the contact's user id rather than from the Friend object itself.
        loader.displayAvatar(item.friend.getUserId(), viewHolder.avatar, true);
        this.highlightText(viewHolder.name, item.friend.getNickName());
        // The else branch must reset visibility to GONE, otherwise a recycled holder would keep
        // showing a previous row's hint.
        if (!TextUtils.isEmpty(item.remarkHint)) {
            viewHolder.remark.setVisibility(View.VISIBLE);
            this.highlightText(viewHolder.remark, item.remarkHint);
        } else {
            viewHolder.remark.setVisibility(View.GONE);
        }
    }

    /**
     * Row model: the contact and an optional formatted remark hint, left null when the nickname
     * matched.
     */
    public class FriendSearchItem {
        public Friend friend;
        public String remarkHint;
    }

    public class FriendSearchViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets OpenSingleChatListener reach this adapter's context and fireClick.
         */
        public final FriendSearchAdapter outer = FriendSearchAdapter.this;
        public ImageView avatar;
        public TextView name;
        public TextView remark;

        public FriendSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.search_item_avatar);
            this.name = itemView.findViewById(R.id.search_item_name);
            this.remark = itemView.findViewById(R.id.search_item_remark);
        }
    }
}
