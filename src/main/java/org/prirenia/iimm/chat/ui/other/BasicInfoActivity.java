/*
 * Shows one user's profile and the actions that fit the viewer's relation to them. onCreate reads
 * the extras, wires every clickable view to onClick, then calls loadUser to fetch the user. On
 * success that stores user, syncs the local friend record unless the profile is the viewer's own,
 * and calls show. show sets every label and visibility from user plus the local row returned by
 * friend(), which is read again on each call. onResume repeats show so the page reflects changes
 * made on the screens it opened, and addFriend redraws through show from its callback.
 */
package org.prirenia.iimm.chat.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import app.chat.media.AvatarLoader;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;
import org.prirenia.iimm.chat.ui.message.single.SetRemarkActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

/**
 * A user's profile, for the "userId" extra: loaded from the server (userGet), whose friends
 * record brings the local contact row up to date. A friend can be messaged and given a remark and
 * labels; anyone else can be added, which sends a friend request (type 500) when they verify
 * requests, or makes both friends at once (type 508). KEY_FROM_ADD_TYPE says how the user was
 * found, which their privacy settings may refuse.
 */
public class BasicInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent key for how the user was found; it is read in onCreate and passed on to
     * MoreInfoActivity and to the friend request, where null becomes "0".
     */
    public static final String KEY_FROM_ADD_TYPE = "KEY_FROM_ADD_TYPE";
    public String userId;
    public String myUserId;
    public String fromAddType;
    public User user;
    public ImageView avatarView;
    public TextView nameText, nickText, accountText;
    public View remarkRow, settingsRow;
    public Button sendButton, addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info_new);
        getTitleBar().setup();
        // The extra must be present, since userId.equals(...) is called in loadUser, show and
        // onClick.
        userId = getIntent().getStringExtra("userId");
        fromAddType = getIntent().getStringExtra(KEY_FROM_ADD_TYPE);
        myUserId = coreManager.getUserId();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_basic_info);
        findViewById(R.id.tv_title_left).setOnClickListener(this);
        avatarView = findViewById(R.id.avatar_img);
        nameText = findViewById(R.id.tv_name);
        nickText = findViewById(R.id.tv_nick_name);
        accountText = findViewById(R.id.tv_account);
        remarkRow = findViewById(R.id.rl_remark);
        sendButton = findViewById(R.id.btn_send_msg);
        addButton = findViewById(R.id.btn_add_friend);
        settingsRow = findViewById(R.id.rl_chat_settings);
        settingsRow.setOnClickListener(this);
        findViewById(R.id.rl_more_info).setOnClickListener(this);
        remarkRow.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // The avatar is drawn from the id alone, before the profile arrives.
        AvatarLoader.getInstance().displayAvatar(userId, avatarView, true);
        loadUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first successful load user is null and show would read from it, so the redraw
        // waits for loadUser.
        if (user != null) {
            show();
        }
    }

    public void loadUser() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("userId", userId);
        new PostRequest().setUrl(coreManager.getConfig().userGetUrl).addParams(params).build()
                .execute(new JsonCallback<User>(User.class) {
                    @Override
                    public void onResponse(ObjectResult<User> result) {
                        // A failed code and missing data both stop here; user stays null, so show
                        // never runs and the add action stays blocked by its user != null test.
                        if (result.getResultCode() != Result.CODE_SUCCESS || result.getData() == null) {
                            ToastUtils.showShortToast(result.getResultMsg());
                            return;
                        }
                        user = result.getData();
                        // No friend record is synced for the viewer's own profile.
                        if (!userId.equals(myUserId)) {
                            ChatUtils.syncFriendship(myUserId, user);
                        }
                        show();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showShortResToastAgain(R.string.net_exception);
                    }
                });
    }

    /** The contact row of this user when they are a friend, else null. */
    public Friend friend() {
        Friend friend = FriendDao.getInstance().getFriend(myUserId, userId);
        // The row is read fresh on each call; no row, or any status other than 2, counts as not a
        // friend.
        return friend != null && friend.getStatus() == 2 ? friend : null;
    }

    public void show() {
        Friend friend = friend();
        // With remark Mom and nickname Ann, the main line reads Mom and the nick line shows Ann
        // through friend_nick_name. With no remark, the main line reads Ann and the nick line is
        // hidden.
        boolean hasRemark = friend != null && !TextUtils.isEmpty(friend.getRemarkName());
        nameText.setText(hasRemark ? friend.getRemarkName() : user.getNickName());
        nickText.setVisibility(hasRemark ? View.VISIBLE : View.GONE);
        nickText.setText(getString(R.string.friend_nick_name, user.getNickName()));
        // The account line falls back to the user id when the user has no account.
        accountText.setText(getString(R.string.friend_account,
                TextUtils.isEmpty(user.getAccount()) ? user.getUserId() : user.getAccount()));
        boolean self = userId.equals(myUserId);
        // Send, remark and settings need a friend, while add needs a non-friend who is not the
        // viewer. The viewer's own profile therefore shows none of these four, only more info.
        sendButton.setVisibility(friend != null ? View.VISIBLE : View.GONE);
        remarkRow.setVisibility(friend != null ? View.VISIBLE : View.GONE);
        settingsRow.setVisibility(friend != null ? View.VISIBLE : View.GONE);
        addButton.setVisibility(friend == null && !self ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_more_info).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title_left) {
            finish();
        } else if (id == R.id.btn_send_msg) {
            // friend() is read again at tap time; the button is only visible when show found a
            // friend.
            startActivity(new Intent(this, ChatActivity.class).putExtra("friend", friend()));
        } else if (id == R.id.rl_remark) {
            Friend friend = friend();
            // Reached only through the remark row, which show makes visible only for a friend, so
            // friend is expected to be non-null here.
            SetRemarkActivity.start(this, userId, friend.getRemarkName(), friend.getDescribe(), 1);
        } else if (id == R.id.rl_chat_settings) {
            startActivity(new Intent(this, PersonSettingActivity.class).putExtra("ChatObjectId", userId));
        } else if (id == R.id.rl_more_info) {
            // The loaded user goes over as a JSON string. The add type and the roomId extra pass
            // through unchanged, and isMyInfo is true for the viewer's own profile.
            startActivity(new Intent(this, MoreInfoActivity.class).putExtra("user", JSON.toJSONString(user))
                    .putExtra(KEY_FROM_ADD_TYPE, fromAddType).putExtra("roomId", getIntent().getStringExtra("roomId"))
                    .putExtra("isMyInfo", userId.equals(myUserId)));
        } else if (id == R.id.btn_add_friend && user != null) {
            addFriend();
        }
    }

    /** The friend request; when they take anyone, the page shows the new friend. */
    public void addFriend() {
        // A missing add type is sent as "0". The callback gives a user of type 2 the local status
        // 8 before redrawing, and show then re-reads the row through friend().
        ProgressDialogs.startAddFriend(this, user.getNickName(), fromAddType == null ? "0" : fromAddType,
                coreManager.getConfig().sourceTag, userId, () -> {
                    if (user.getUserType() == 2) {
                        FriendDao.getInstance().updateFriendStatus(myUserId, userId, 8);
                    }
                    show();
                });
    }

    /** Opens the profile of userId. */
    public static void start(android.content.Context context, String userId) {
        // Carries no add type, so a friend request sent from a profile opened this way uses "0".
        context.startActivity(new Intent(context, BasicInfoActivity.class).putExtra("userId", userId));
    }
}
