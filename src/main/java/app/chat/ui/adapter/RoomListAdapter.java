package app.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;

import app.chat.media.AvatarLoader;
import app.chat.model.IndexEntry;
import app.ui.base.AppSession;

/**
 * Friend list with letter headers. Each entry's indexLetter must be non-empty, because its first
 * char is read to build sections.
 */
public class RoomListAdapter extends RecyclerView.Adapter
        <RecyclerView.ViewHolder>
        implements SectionIndexer {
    public FriendListHost listener;
    public Context context;
    public List<IndexEntry<Friend>> friends;

    public interface FriendListHost {
    }

    public RoomListAdapter(Context context, List<IndexEntry<Friend>> friends) {
        this.context = context;
        this.friends = friends;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (this.friends == null) {
            return 0;
        }
        return this.friends.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Scans linearly for the first entry whose upper-cased first letter equals the section code,
     * and returns -1 when none matches.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            if (this.friends.get(i).indexLetter.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // This letter is not upper-cased, unlike in getPositionForSection, so a header appears
        // only where toUpperCase leaves the letter unchanged.
        return this.friends.get(position).indexLetter.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Example for letters A, A, B: position 0 gives section 65, which maps back to 0, so its
        // header shows. Position 1 also maps to 0, so its header hides. Position 2 shows "B".
        FriendViewHolder friendViewHolder = (FriendViewHolder) holder;

        // getSectionForPosition(position) 获得当前位置所在分组的首字母的ASCII码值，
        // getPositionForSection(getSectionForPosition(position)) 返回该分组的开始位置在整个数组中的位置。
        // 如果该值等于当前位置，那么表示进入一个新组。
        if (position == getPositionForSection(getSectionForPosition(position))) {
            friendViewHolder.letter.setVisibility(View.VISIBLE);
            friendViewHolder.letter.setText(this.friends.get(position).indexLetter);
        } else {
            friendViewHolder.letter.setVisibility(View.GONE);
        }
        Friend friend = this.friends.get(position).value;
        AvatarLoader.getInstance().displayAvatar(AppSession.getInstance(
                context).getUserId(), friend, friendViewHolder.avatar);
        // A non-empty remark name wins over the nickname.
        friendViewHolder.nickname.setText(!TextUtils.isEmpty(friend.getRemarkName()) ? friend.getRemarkName() : friend.getNickName());
        friendViewHolder.avatar.setOnClickListener(new FriendClickListener(this, friend));
        // The row click keeps this bind's position.
        friendViewHolder.container.setOnClickListener(new FriendItemClickListener(this, position, friendViewHolder));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        return new RoomListAdapter.FriendViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.item_all_friend, group, false));
    }

    public static class FriendViewHolder
            extends RecyclerView.ViewHolder {
        public View container;
        public TextView letter;
        public RoundedImageView avatar;
        public TextView nickname;

        public FriendViewHolder(@NonNull View view) {
            super(view);
            this.container =
                    view.findViewById(R.id.container);
            this.letter =
                    view.findViewById(R.id.letter);
            this.avatar =
                    view.findViewById(R.id.avatar);
            this.nickname =
                    view.findViewById(R.id.nickname);
        }
    }
}
