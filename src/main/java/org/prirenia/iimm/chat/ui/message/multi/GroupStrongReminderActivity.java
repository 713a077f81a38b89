package org.prirenia.iimm.chat.ui.message.multi;

import android.os.Bundle;
import android.widget.TextView;

import app.chat.room.listeners.GroupStrongReminderClickListener;
import app.chat.room.listeners.GroupStrongReminderCloseListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

/**
 * A strong reminder of a room message ("roomJid", "content"), over whatever is open: 查看 opens
 * the room's chat, 关闭 only closes.
 */
public class GroupStrongReminderActivity extends BaseActivity {
    public String roomJid;
    public String roomName;
    /** The room whose chat was in front when the reminder came. */
    public String currentChatJid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_strong_reminder);
        roomJid = getIntent().getStringExtra("roomJid");
        Friend room = FriendDao.getInstance().getFriend(coreManager.getUserId(), roomJid);
        roomName = room == null ? null : room.getShowName();
        currentChatJid = MucChatActivity.shownJid;
        ((TextView) findViewById(R.id.strong_reminder_room)).setText(roomName);
        ((TextView) findViewById(R.id.strong_reminder_content)).setText(getIntent().getStringExtra("content"));
        findViewById(R.id.strong_reminder_open).setOnClickListener(new GroupStrongReminderClickListener(this));
        findViewById(R.id.strong_reminder_close).setOnClickListener(new GroupStrongReminderCloseListener(this));
    }
}
