/*
 * Builds the screen for publishing a room notice: the layout, the title bar, the back button and
 * the publish text are set up once in onCreate. The room id and role come from the launching
 * intent. The publish, back and toggle listeners are each given the activity itself, whose input
 * field, check icon, room id and flags are public fields.
 */
package org.prirenia.iimm.chat.ui.message.multi;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.room.listeners.NoticeToggleListener;
import app.chat.room.listeners.FinishClickListener;
import app.chat.room.listeners.NoticePublishClickListener;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class NoticeActivity extends BaseActivity {

    public static final int ROLE_NONE = 0;
    public String roomId;
    public EditText contentEdit;
    public ImageView checkIcon;
    public boolean sendEnabled;
    public int role;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishing_notice);

        getTitleBar().setup();

        // When the intent has no "mRole" extra, role falls back to 3, not to ROLE_NONE.
        role = getIntent().getIntExtra("mRole", 3);
        roomId = getIntent().getStringExtra("mRoomId");

        contentEdit = findViewById(R.id.input);

        TextView titleCtv = findViewById(R.id.title_tv);
        titleCtv.setText("\u7fa4\u516c\u544a");
        // 发布
        TextView sendView = findViewById(R.id.send_tv);
        ChatUtils.showTextBadge(this, sendView, R.string.publish);
        sendView.setOnClickListener(new NoticePublishClickListener(this));
        // 返回
        findViewById(R.id.back_iv).setOnClickListener(new FinishClickListener(this));

        checkIcon = findViewById(R.id.check_iv);
        TextView sendToMember = findViewById(R.id.send_to_member_iv);
        // The check icon starts unselected every time the screen is created, whatever was chosen
        // before.
        checkIcon.setSelected(false);
        findViewById(R.id.all_ctv).setOnClickListener(new NoticeToggleListener(this));
    }
}
