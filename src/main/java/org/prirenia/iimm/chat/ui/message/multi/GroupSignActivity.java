package org.prirenia.iimm.chat.ui.message.multi;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.chat.room.listeners.GroupSignCloseListener;
import app.chat.room.listeners.GroupSignSubmitListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * A group's daily sign-in ("roomId"): the button signs in for today once, and the server's
 * count of continuous days shows.
 */
public class GroupSignActivity extends BaseActivity {
    public String roomJid;
    /** A sign-in is under way. */
    public boolean signing;
    public int continuousDays;
    public TextView continuousText;
    public TextView signStateText;
    public Button signButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_group);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.group_sign_title);
        Friend room = FriendDao.getInstance().getMucFriendByRoomId(coreManager.getUserId(), getIntent().getStringExtra("roomId"));
        roomJid = room.getUserId();
        continuousText = findViewById(R.id.group_sign_days);
        signStateText = findViewById(R.id.group_sign_state);
        signButton = findViewById(R.id.group_sign_button);
        signButton.setOnClickListener(new GroupSignSubmitListener(this));
        findViewById(R.id.group_sign_close).setOnClickListener(new GroupSignCloseListener(this));
    }
}
