/*
 * Lets the user send another app's shared card to a recent chat, a contact or the circle. The
 * share content comes from the intent extra, or else from the ShareFlags cache. It is parsed into
 * a ShareBean, and the screen closes if there is none. The recent chats are listed by show name,
 * and taps are handed to ShareNearChatFriendItemClickListener. Each route goes through share(),
 * which posts a signed request and leaves the next step to ShareNearFriendCallback. While the
 * screen is alive it is registered for chat send results, so onSendResult can update the confirm
 * dialog once the card message goes out.
 */
package org.prirenia.iimm.chat.ui.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.callbacks.FriendInfoPopup;
import app.chat.media.ProgressDialogs;
import app.chat.ui.ConfirmDialog;
import app.chat.util.ChatUtils;
import app.im.client.core.xmpp.ListenerRegistry;
import app.im.client.core.xmpp.listener.ChatMessageListener;
import app.net.request.PostRequest;
import app.share.ui.ShareFlags;
import app.share.ui.ShareNearChatFriendItemClickListener;
import app.share.ui.ShareNearFriendCallback;
import app.util.ToastUtils;
import app.util.text.TextHelper;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.ShareBean;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Another app shares a card through the SDK ("extra_share_content", a ShareBean): to one of the
 * recent chats, or to a friend picked from the contacts. The server first allows the app's share
 * (appShare); then the card goes as a type-87 message. Without a login the content waits in
 * ShareFlags and the first data download opens this screen again.
 */
public class ShareNearChatFriend extends BaseActivity implements ChatMessageListener {
    /**
     * The raw share JSON: this intent's extra when it is non-empty, otherwise the content cached
     * by an earlier start.
     */
    public String shareContent;
    public ShareBean shareBean;
    /**
     * The names list is built from this list in the same order, so a list row's position is also
     * its index here.
     */
    public List<Friend> friends = new ArrayList<>();
    public FriendInfoPopup popup;
    public ConfirmDialog confirmDialog;
    /**
     * Read by onSendResult: the card message being sent, matched by packet id, and the dialog it
     * updates.
     */
    public ChatMessage chatMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-empty extra replaces the cache. An empty or missing one keeps the cached content,
        // so a screen reopened after login still has the card.
        String content = getIntent().getStringExtra("extra_share_content");
        if (!TextUtils.isEmpty(content)) {
            ShareFlags.cachedToken = content;
        }
        shareContent = ShareFlags.cachedToken;
        // Raised only while the base onCreate runs. If that call finishes the activity, the method
        // returns below with the flag still true.
        ShareFlags.isShare = true;
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        ShareFlags.isShare = false;
        try {
            // Empty content and unparsable JSON both give null, which closes the screen at the
            // check below.
            shareBean = TextUtils.isEmpty(shareContent) ? null : JSON.parseObject(shareContent, ShareBean.class);
        } catch (Exception e) {
            shareBean = null;
        }
        if (shareBean == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_share_near_chat_friend);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_share_to_friend);
        findViewById(R.id.tv_share_friend).setOnClickListener(v -> share(1, null));
        findViewById(R.id.tv_share_circle).setOnClickListener(v -> share(2, null));
        // Recent chats of the logged-in user. Their show names become the rows below.
        friends = FriendDao.getInstance().getNearlyFriendMsg(coreManager.user.getUserId());
        List<String> names = new ArrayList<>();
        for (Friend friend : friends) {
            names.add(friend.getShowName());
        }
        ListView list = findViewById(R.id.lv_near_chat);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The listener gets the whole activity and works from its public fields, such as friends,
        // popup and the share() method.
        list.setOnItemClickListener(new ShareNearChatFriendItemClickListener(this));
        // Registered so onSendResult hears this message's send state. onDestroy removes it again,
        // so the registry does not keep a finished activity.
        ListenerRegistry.getInstance().listeners.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ListenerRegistry.getInstance().listeners.remove(this);
    }

    /** Asks the server to allow the app's share; shareType 1 then opens the contacts, 2 the circle, 0 sends to friend. */
    public void share(int shareType, Friend friend) {
        ProgressDialogs.show(this);
        Map<String, String> params = new HashMap<>();
        // The time is in whole seconds; for example, 12345678 ms becomes "12345". The same string
        // goes into both the signature and the "time" parameter, so they agree.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // Request signature: md5("123456" + appId + userId + md5(token + time) + md5(appSecret))
        String secret = ChatUtils.md5Hex(TextHelper.newBuilderWithString("123456").append(shareBean.getAppId()).append(coreManager.user.getUserId())
                .append(ChatUtils.md5Hex(coreManager.selfStatus.accessToken + time)).append(ChatUtils.md5Hex(shareBean.getAppSecret())).toString());
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("userId", coreManager.user.getUserId());
        // The type sent to the server is always "2", whatever shareType is. shareType only travels
        // to the callback.
        params.put("type", String.valueOf(2));
        params.put("appId", shareBean.getAppId());
        params.put("appSecret", shareBean.getAppSecret());
        params.put("time", time);
        params.put("secret", secret);
        // The callback gets shareType and friend, so it can carry on with the chosen route once
        // the server answers.
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().appShareUrl, params)
                .execute(new ShareNearFriendCallback(this, Void.class, shareType, friend));
    }

    /**
     * Static so callbacks holding the activity can use it. A null or empty message falls back to
     * the generic share-failed text.
     */
    public static void showError(ShareNearChatFriend activity, String message) {
        ToastUtils.showShortToast(TextUtils.isEmpty(message) ? activity.getString(R.string.share_failed) : message);
    }

    /**
     * Acts only on the one message held in chatMessage. Results for any other packet id, any other
     * state, or a missing dialog are ignored.
     */
    @Override
    public void onSendResult(int state, String packetId) {
        // the server's receipt of the card marks the dialog sent
        if (chatMessage != null && TextUtils.equals(chatMessage.getPacketId(), packetId) && state == MessageSender.STATE_SENT && confirmDialog != null) {
            confirmDialog.showErrorState();
        }
    }

    @Override
    public boolean onMessageReceived(String fromUserId, ChatMessage message, boolean isGroupMessage) {
        return false;
    }

    /**
     * Handles the buttons of the friend popup. Every button dismisses the popup, and only
     * btn_first goes on to share the card with this listener's friend.
     */
    public class FriendActionListener implements android.view.View.OnClickListener {
        public final Friend friend;

        public FriendActionListener(Friend friend) {
            this.friend = friend;
        }

        @Override
        public void onClick(android.view.View v) {
            popup.dismiss();
            if (v.getId() == R.id.btn_first) {
                share(0, friend);
            }
        }
    }
}
