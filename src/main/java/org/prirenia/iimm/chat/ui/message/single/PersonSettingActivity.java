package org.prirenia.iimm.chat.ui.message.single;

import android.content.Intent;
import android.os.Bundle;

import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import app.chat.friend.settings.ClearChatHistoryCallback;
import app.chat.friend.settings.OfflineNoPushSwitchListener;
import app.chat.friend.settings.VipSwitchListener;
import app.chat.ui.ConfirmDialog2;
import app.net.request.PostRequest;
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
        noPushSwitch = findViewById(R.id.sb_no_disturb);
        noPushSwitch.setChecked(friend.getOfflineNoPushMsg() == 1);
        noPushSwitch.setOnCheckedChangeListener(new OfflineNoPushSwitchListener(this));
    }

    /**
     * Clearing the chat's messages, once confirmed, asks the server for the own VIP level first
     * (ClearChatHistoryCallback): only a VIP may clear them, on this side.
     */
    public void confirmClearChat() {
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setSimpleContent(getString(R.string.clear_chat), getString(R.string.clear_chat_confirm), new ConfirmDialog2.ConfirmDialogListener() {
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
}
