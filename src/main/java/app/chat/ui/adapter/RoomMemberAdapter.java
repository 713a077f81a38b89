/*
 * Binds room members into a RecyclerView, followed by one or two action cells. Positions 0 to
 * members.size() - 1 show members, members.size() shows an add icon, and members.size() + 1 shows
 * a remove icon. The remove icon is only counted when type is 1 or 2. Every cell, action cells
 * included, gets a RoomMemberClickListener holding its position, and that listener decides what
 * the click does.
 */
package app.chat.ui.adapter;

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
import java.util.Map;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.MucRoomMember;

import app.chat.media.AvatarLoader;

/**
 * Adapter for displaying room members in a RecyclerView
 */
public class RoomMemberAdapter extends RecyclerView.Adapter<RoomMemberAdapter.MemberViewHolder> {

    public interface OnMemberActionListener {
    }

    public Context context;
    public List<MucRoomMember> members = new ArrayList<>();
    /**
     * Selects both the item count and the naming rule: 1 puts remark names first, and 1 or 2 adds
     * the remove cell.
     */
    public int type;

    public OnMemberActionListener listener;
    // 存储昵称的映射
    public Map<String, String> nicknameMap;

    public RoomMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @NonNull
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_member, viewGroup, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        // A fresh listener is set on every bind, so it carries the position this holder currently
        // shows.
        holder.rootView.setOnClickListener(new RoomMemberClickListener(this, position));

        // Example with 5 members: positions 0–4 are members, 5 is the add cell and 6 is the remove
        // cell.
        if (position == members.size() + 1) {
            holder.nameView.setText("");
            holder.avatar.setImageResource(R.mipmap.icon_chat_room_remove);

        } else if (position == members.size()) {
            holder.nameView.setText("");
            holder.avatar.setImageResource(R.mipmap.icon_chat_room_add);

        } else {
            TextView nameview = holder.nameView;
            ImageView avatarview = holder.avatar;

            MucRoomMember friend = members.get(position);
            String name;
            // type 1 时备注名优先
            if (this.type == 1) {
                if (!TextUtils.isEmpty(friend.getRemarkName())) {
                    name = friend.getRemarkName();
                } else {
                    // An id present in nicknameMap wins over the member's own nickname, even when
                    // the mapped value is null.
                    if (nicknameMap != null && nicknameMap.containsKey(members.get(position).getUserId())) {
                        name = nicknameMap.get(friend.getUserId());
                    } else {
                        // 显示默认的昵称
                        name = friend.getNickName();
                    }
                }
            } else {
                // Outside type 1 the remark name is ignored; only nicknameMap and the member's
                // nickname are used.
                if (nicknameMap != null && nicknameMap.containsKey(members.get(position).getUserId())) {
                    name = nicknameMap.get(friend.getUserId());
                } else {
                    name = friend.getNickName();
                }
            }

            AvatarLoader.getInstance().displayAvatar(friend.getUserId(), avatarview, true);
            nameview.setText(name);
        }
    }

    @Override
    public int getItemCount() {

        if (this.members == null) {
            return 0;
        }
        // With 5 members, types 1 and 2 report 7 items and any other type reports 6, leaving out
        // the remove cell.
        if (this.type == 1 || this.type == 2) {
            return members.size() + 2;
        } else {
            return members.size() + 1;
        }
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public View rootView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rly_container);
            avatar = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
