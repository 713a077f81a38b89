package org.prirenia.iimm.chat.ui.message.single;

import android.os.Bundle;

import com.suke.widget.SwitchButton;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import app.chat.friend.settings.AddFriendCallback;
import app.chat.friend.settings.BackClickListener;
import app.chat.friend.settings.DeleteFriendConfirmListener;
import app.chat.media.ProgressDialogs;
import app.chat.ui.ContentConfirmDialog;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * A friend's data settings, for the "ChatObjectId" extra: deleting the friend. The server ends
 * the friendship (friendsDelete), AddFriendCallback tells the other side (505); then the
 * local contact and its chat are cleared and the screen closes.
 */
public class PersonDataSetActivity extends BaseActivity {
    public String myUserId;
    public Friend friend;
    public String addPacketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data_set);
        getTitleBar().setup();
        myUserId = coreManager.getUserId();
        friend = FriendDao.getInstance().getFriend(myUserId, getIntent().getStringExtra("ChatObjectId"));
        if (friend == null) {
            finish();
            return;
        }
        findViewById(R.id.tv_title_left).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_delete_friend).setOnClickListener(v -> {
            ContentConfirmDialog dialog = new ContentConfirmDialog(this);
            dialog.setSimpleContent(null, getString(R.string.delete_friend_confirm, friend.getShowName()),
                    new DeleteFriendConfirmListener(this, friend));
            dialog.show();
        });
    }

    public void deleteFriend(Friend friend) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("toUserId", friend.getUserId());
        ProgressDialogs.show(this);
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().friendsDeleteUrl, params)
                .execute(new AddFriendCallback(this, Void.class, friend) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        super.onResponse(result);
                        if (addPacketId != null) {
                            ChatUtils.removeFriendAndRefresh(myUserId, friend.getUserId());
                            finish();
                        }
                    }
                });
    }

    /**
     * The friend switch of this screen's first-commit form, its state and the packet ids of the
     * notices sent with it (507 by FriendStatusCallback, 509 by RemoveFriendCallback). This screen
     * shows no such switch: the blacklist is switched in PersonSettingActivity, behind its VIP check.
     */
    public SwitchButton friendSwitch;
    public boolean friendAdded;
    public String friendPacketId;
    public String removePacketId;
}
