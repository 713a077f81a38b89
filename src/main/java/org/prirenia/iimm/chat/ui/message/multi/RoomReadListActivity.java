/*
 * Lists, page by page, the room messages tied to one packet id, showing each sender's avatar and
 * name and the time the message was read. initViews reads the packet id and room id from the
 * intent and the user id from coreManager. loadPage relies on those three fields to query
 * ChatMessageDao. The adapter callbacks create rows from item_group_read_info and fill them from
 * the messages list.
 */
package org.prirenia.iimm.chat.ui.message.multi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.chat.media.AvatarLoader;
import app.util.TimeUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.base.BaseListActivity;
import org.prirenia.iimm.chat.view.HeadView;

public class RoomReadListActivity extends BaseListActivity {
    public List<ChatMessage> messages;
    public String packetId;
    public String roomId;
    public String userId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReadViewHolder viewHolder = (ReadViewHolder) holder;
        ChatMessage message = messages.get(position);
        AvatarLoader.getInstance().displayAvatar(message.getFromUserId(), viewHolder.avatarView.getHeadImage(), true);
        viewHolder.nameView.setText(message.getFromUserName());
        // The send time is multiplied by 1000 to turn seconds into milliseconds before formatting,
        // so 90 becomes 90000. The long literal keeps the product in long arithmetic.
        String nowTime = TimeUtils.formatTime(message.getTimeSend() * 1000L);
        viewHolder.timeView.setText(getString(R.string.read_time) + nowTime);
    }

    @Override
    public void loadPage(int page) {
        // Each call replaces messages with the result for this page only, so onBindViewHolder
        // indexes into the most recently loaded page.
        messages = ChatMessageDao.getInstance().queryFriendsByReadList(userId, roomId, packetId, page);
        bindItems(messages);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_group_read_info, parent, false);
        return new ReadViewHolder(view);
    }

    @Override
    public void initViews() {
        getSupportActionBar().hide();
        // 返回
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleCtv = findViewById(R.id.title_tv);
        titleCtv.setText(R.string.tip_read_list);

        packetId = getIntent().getStringExtra("packetId");
        roomId = getIntent().getStringExtra("roomId");
        userId = coreManager.user.getUserId();
    }
    /**
     * Uses the shared read-info row layout by hiding its first avatar, its nickname and its read
     * indicator, then filling the second avatar, name and time views.
     */
    public class ReadViewHolder extends RecyclerView.ViewHolder{

        public HeadView avatarView;
        public TextView nameView;
        public TextView timeView;

        public ReadViewHolder(View itemView) {
            super(itemView);

            itemView.findViewById(R.id.avatar_iv_1).setVisibility(View.GONE);
            itemView.findViewById(R.id.nick_name_tv_1).setVisibility(View.GONE);
            itemView.findViewById(R.id.message_read_ll).setVisibility(View.GONE);
            avatarView = itemView.findViewById(R.id.avatar_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            timeView = itemView.findViewById(R.id.time_tv);
            // The avatar is made visible explicitly, so it shows whatever visibility the layout
            // gives it.
            avatarView.setVisibility(View.VISIBLE);
        }
    }
}
