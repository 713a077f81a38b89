package app.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;

import app.chat.media.AvatarLoader;

/**
 * The business-circle search's row of friends whose names hold the searched text: each with its
 * avatar and name (the text marked); a tap searches that friend's posts (BusinessSearchClickListener).
 */
public class ConfirmDialogs extends RecyclerView.Adapter<FriendSearchAdapter.FriendViewHolder> {
    public final FriendSearchAdapter rows;
    public ConfirmCallback callback;
    public String keyword = "";
    public List<Friend> friends;

    public ConfirmDialogs(Context context, List<Friend> friends) {
        this.rows = new FriendSearchAdapter(context, friends);
        this.friends = friends;
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @NonNull
    @Override
    public FriendSearchAdapter.FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return rows.new FriendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FriendSearchAdapter.FriendViewHolder holder, int position) {
        Friend friend = friends.get(position);
        AvatarLoader.getInstance().displayAvatar(friend.getUserId(), friend, holder.avatar);
        String name = TextUtils.isEmpty(friend.getRemarkName()) ? friend.getNickName() : friend.getRemarkName();
        holder.nameText.setText(FriendSearchAdapter.highlightKeyword(rows.context, name, keyword));
        holder.remarkText.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new BusinessSearchClickListener(this, position));
    }

    /** Who hears of a tapped friend; BusinessSearchClickListener reads the search screen from it. */
    public interface ConfirmCallback {
    }
}
