package app.chat.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.chat.media.AvatarLoader;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;
import org.prirenia.iimm.chat.view.HeadView;

/**
 * Search section for friends: a friend matches when the nickname contains the keyword, or when one
 * of its room members' names does.
 */
public class RoomSearchAdapter extends BaseSearchAdapter<RoomSearchAdapter.FriendViewHolder, RoomSearchAdapter.SearchResult> {
    public Context context;
    public List<Friend> friends;
    public String userId;

    public RoomSearchAdapter(Context context, String userId, ClickCallback clickCallback) {
        // Shows at most 3 rows by default; BaseSearchAdapter treats a maxCount of 0 or less as no
        // cap.
        super(3, clickCallback);
        this.context=context;
        this.userId=userId;
    }

    public RoomSearchAdapter(Context context, String userId, int maxCount, ClickCallback clickCallback) {
        super(maxCount, clickCallback);
        this.context=context;
        this.userId=userId;
    }

    @Override
    public int getEmptyHintRes() {
        return R.string.label_no_related_friend;
    }

    @NonNull
    @Override
    public FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_ongoing_chat,
                parent, false);
        FriendViewHolder holder = new FriendViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FriendViewHolder holder, int position) {
        SearchResult item = items.get(position);
        holder.itemView.setOnClickListener(new OpenGroupChatListener(holder, item));

        AvatarLoader.getInstance().displayAvatar(userId, item.friend,  holder.avatarView);
        highlightText(holder.nameView, item.friend.getNickName());//高亮显示字符串
        // matchText is set only for member-name hits; rows are recycled, so the GONE branch keeps
        // an earlier row's match line from lingering.
        if (!TextUtils.isEmpty(item.matchText)) {
            holder.matchView.setVisibility(View.VISIBLE);
            highlightText(holder.matchView, item.matchText);
        } else {
            holder.matchView.setVisibility(View.GONE);
        }
    }

    @Override
    public List<SearchResult> queryItems(String keyword) throws Exception {
        List<SearchResult> results = new ArrayList<>();
        // Loaded from FriendDao on the first query and reused for every later keyword; it is not
        // reloaded while this adapter lives.
        if (friends == null) {
            friends = FriendDao.getInstance().getAllRooms(userId);
        }
        for (Friend friend : friends) {
            // Case-sensitive substring test. A nickname hit skips the member lookup, so each
            // friend yields at most one result.
            if (friend.getNickName().contains(keyword)) {
                SearchResult result = new SearchResult();
                result.friend = friend;
                results.add(result);
            } else {
                // One database lookup for each friend whose nickname misses.
                RoomMember matchedMember = RoomMemberDao.getInstance().searchMemberContains(friend, keyword);
                if (matchedMember != null) {
                    SearchResult result = new SearchResult();
                    result.friend = friend;
                    result.matchText = context.getString(R.string.label_match_nickname, matchedMember.getUserName());
                    results.add(result);
                }
            }
        }
        return results;
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {
        public final RoomSearchAdapter outer = RoomSearchAdapter.this;
        public HeadView avatarView;
        public TextView nameView;
        public TextView matchView;
       public FriendViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar_view);
            nameView = itemView.findViewById(R.id.tv_nick_name);
            matchView = itemView.findViewById(R.id.tv_content_msg);
        }
    }

    /**
     * One search row; matchText stays null when the nickname itself matched.
     */
    public class SearchResult {
        public Friend friend;
        public String matchText;
    }

}
