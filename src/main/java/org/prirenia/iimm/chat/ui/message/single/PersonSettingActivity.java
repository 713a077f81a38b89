package org.prirenia.iimm.chat.ui.message.single;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import app.chat.friend.settings.ClearChatHistoryCallback;
import app.chat.friend.settings.FireTimeSeekListener;
import app.chat.friend.settings.OfflineNoPushSwitchListener;
import app.chat.friend.settings.ReadDeleteSwitchListener;
import app.chat.friend.settings.TopFriendSwitchListener;
import app.chat.friend.settings.VipSwitchListener;
import app.chat.ui.ContentConfirmDialog;
import app.net.request.PostRequest;
import app.util.UiUtils;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.contacts.BlackActivity;
import org.prirenia.iimm.chat.ui.message.search.SearchChatHistoryActivity;

/**
 * A friend's chat settings, for the "ChatObjectId" extra. The blacklist switch asks the server
 * for the own VIP level first (VipSwitchListener); only a VIP may change the blacklist.
 */
public class PersonSettingActivity extends BaseActivity {
    public String friendId;
    public String myUserId;
    public Friend friend;
    public SwitchButton blacklistSwitch;
    public boolean isInBlacklist;
    /** Do not disturb: no push for this friend's messages while offline. */
    public SwitchButton noPushSwitch;
    /** Burn after reading: the switch, and the time a read message lasts (FIRE_TIMES, by 100 / 11 steps). */
    public SwitchButton readDelSwitch;
    public SeekBar readDelSeekBar;
    /** How long the messages with this friend are kept (ChatTimeOutCallback shows a new value). */
    public TextView chatRecordTimeOutText;
    public static final String[] FIRE_TIMES = {"5秒", "10秒", "30秒", "1分钟", "5分钟", "10分钟", "30分钟", "1小时", "6小时", "12小时", "1天", "1周"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        getTitleBar().setup();
        friendId = getIntent().getStringExtra("ChatObjectId");
        myUserId = coreManager.getUserId();
        friend = FriendDao.getInstance().getFriend(myUserId, friendId);
        if (friend == null) {
            finish();
            return;
        }
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.rl_data_settings).setOnClickListener(v -> startActivity(new Intent(this, PersonDataSetActivity.class).putExtra("ChatObjectId", friendId)));
        findViewById(R.id.rl_blacklist).setOnClickListener(v -> startActivity(new Intent(this, BlackActivity.class)));
        findViewById(R.id.rl_chat_background).setOnClickListener(
                v -> startActivity(new Intent(this, SetChatBackActivity.class).putExtra("userId", friendId)));
        findViewById(R.id.rl_search_chat_history).setOnClickListener(v -> startActivity(new Intent(this, SearchChatHistoryActivity.class)
                .putExtra("isSearchSingle", true).putExtra("userId", friendId)));
        findViewById(R.id.rl_clear_chat).setOnClickListener(v -> confirmClearChat());
        blacklistSwitch = findViewById(R.id.sb_blacklist);
        isInBlacklist = friend.getStatus() == -1;
        blacklistSwitch.setChecked(isInBlacklist);
        blacklistSwitch.setOnCheckedChangeListener(new VipSwitchListener(this));
        SwitchButton topSwitch = findViewById(R.id.sb_top_chat);
        topSwitch.setChecked(friend.getTopTime() != 0);
        topSwitch.setOnCheckedChangeListener(new TopFriendSwitchListener(this));
        noPushSwitch = findViewById(R.id.sb_no_disturb);
        noPushSwitch.setChecked(friend.getOfflineNoPushMsg() == 1);
        noPushSwitch.setOnCheckedChangeListener(new OfflineNoPushSwitchListener(this));
        TextView fireTip = findViewById(R.id.tv_read_fire_time);
        readDelSwitch = findViewById(R.id.sb_read_fire);
        readDelSeekBar = findViewById(R.id.sb_read_fire_time);
        boolean readDel = UiUtils.getIntPrefOrDefault(this, "message_read_fire" + friendId + myUserId, 0) == 1;
        readDelSwitch.setChecked(readDel);
        fireTip.setVisibility(readDel ? View.VISIBLE : View.GONE);
        readDelSeekBar.setVisibility(readDel ? View.VISIBLE : View.GONE);
        FireTimeSeekListener fireTimeListener = new FireTimeSeekListener(this, fireTip);
        readDelSeekBar.setOnSeekBarChangeListener(fireTimeListener);
        readDelSeekBar.setProgress(UiUtils.getIntPrefOrDefault(this, "message_read_fire_time" + friendId + myUserId, 0));
        fireTimeListener.onProgressChanged(readDelSeekBar, readDelSeekBar.getProgress(), false);
        readDelSwitch.setOnCheckedChangeListener(new ReadDeleteSwitchListener(this, fireTip));
        chatRecordTimeOutText = findViewById(R.id.tv_chat_record_timeout);
        chatRecordTimeOutText.setText(getTimeOutText(friend.getChatRecordTimeOut()));
    }

    /**
     * Clearing the chat's messages, once confirmed, asks the server for the own VIP level first
     * (ClearChatHistoryCallback): only a VIP may clear them, on this side.
     */
    public void confirmClearChat() {
        ContentConfirmDialog dialog = new ContentConfirmDialog(this);
        dialog.setSimpleContent(getString(R.string.clear_chat), getString(R.string.clear_chat_confirm), new ContentConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", coreManager.selfStatus.accessToken);
                TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().userGetUrl, params)
                        .execute(new ClearChatHistoryCallback(PersonSettingActivity.this, User.class, false));
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /** A keeping time in days: for ever (-1 or 0), hours under a day, else days. */
    public String getTimeOutText(double days) {
        if (days <= 0) {
            return getString(R.string.chat_record_forever);
        }
        return days < 1 ? getString(R.string.chat_record_hours, Math.round(days * 24))
                : getString(R.string.chat_record_days, Math.round(days));
    }

    /** The time of a step of the fire-time bar (0..11). */
    public static String formatFireTime(int step) {
        return FIRE_TIMES[Math.max(0, Math.min(step, FIRE_TIMES.length - 1))];
    }

    /**
     * Burn after reading for this friend, on or off, with the bar's position: the chat screen
     * marks the messages sent to them while it is on.
     */
    public static void updateReadDel(PersonSettingActivity activity, int progress, boolean on) {
        UiUtils.saveInt(activity, "message_read_fire" + activity.friendId + activity.myUserId, on ? 1 : 0);
        UiUtils.saveInt(activity, "message_read_fire_time" + activity.friendId + activity.myUserId, progress);
    }
}
