/*
 * Offers the user's friends followed by their rooms, read from the local database, as one list of
 * display names whose positions match friends. Item clicks go to FriendItemClickListener.
 * FriendActionListener handles the popup's buttons: for a friend it calls sendCourseTo at once,
 * and for a room it first posts the room id to the room URL and leaves the answer to
 * RoomJoinCallback. sendCourseTo returns the choice as the activity's result. The static
 * sendCourse is used by the course screens: it fetches a course's messages and sends each as a new
 * message to the chosen chat.
 */
package org.prirenia.iimm.chat.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.callbacks.FriendInfoPopup;
import app.chat.course.CloseSelectFriendsClickListener;
import app.chat.course.FriendItemClickListener;
import app.chat.course.RoomJoinCallback;
import app.chat.util.ChatUtils;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.xmpp.MessageSender;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.CourseChatBean;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Picks the friend or group a course goes to: a tap shows the friend's card, whose first button
 * sends (a group is asked first whether this member may send a course there). The choice goes
 * back to the caller as the "friend" extra.
 */
public class SelectFriendsActivity extends BaseActivity {
    public static final int CLASS_INIT = 0;
    public String loginUserId;
    public List<Friend> friends = new ArrayList<>();
    public FriendInfoPopup friendPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_course_friends);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.course_send_to);
        findViewById(R.id.tv_title_left).setOnClickListener(new CloseSelectFriendsClickListener(this));
        loginUserId = coreManager.getUserId();
        friends.addAll(FriendDao.getInstance().getAllFriends(loginUserId));
        // Rooms come after friends in the same list, so a row's position indexes friends directly.
        friends.addAll(FriendDao.getInstance().getAllRooms(loginUserId));
        List<String> names = new ArrayList<>();
        for (Friend f : friends) {
            names.add(f.getShowName());
        }
        ListView list = findViewById(R.id.course_friend_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new FriendItemClickListener(this));
    }

    public void sendCourseTo(Friend friend) {
        // The Friend goes back as a Serializable extra, which the course screens read with
        // getSerializableExtra("friend").
        setResult(RESULT_OK, new Intent().putExtra("friend", friend));
        finish();
    }

    public class FriendActionListener implements View.OnClickListener {
        public final Friend friend;

        public FriendActionListener(Friend friend) {
            this.friend = friend;
        }

        @Override
        public void onClick(View v) {
            // The popup closes for every button, but only btn_first goes on to send.
            friendPopup.dismiss();
            if (v.getId() != R.id.btn_first) {
                return;
            }
            // A room flag of 0 means a one-to-one friend, sent at once; any other value goes
            // through the room lookup first.
            if (friend.getRoomFlag() == 0) {
                sendCourseTo(friend);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            params.put("roomId", friend.getRoomId());
            new PostRequest().setUrl(coreManager.getConfig().roomGetUrl).addParams(params).build()
                    .execute(new RoomJoinCallback(SelectFriendsActivity.this, MucRoom.class, friend));
        }
    }

    /** Sends each message of the course, as the user's own new message, to the friend or group. */
    public static void sendCourse(BaseActivity activity, String courseId, Friend to) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("courseId", courseId);
        new PostRequest().setUrl(activity.coreManager.getConfig().courseGetUrl).addParams(params).build()
                .execute(new ArrayResultCallback<CourseChatBean>(CourseChatBean.class) {
                    @Override
                    public void onResponse(ArrayResult<CourseChatBean> result) {
                        // A failed code or missing data shows the server's message and sends
                        // nothing.
                        if (result.getResultCode() != Result.CODE_SUCCESS || result.getData() == null) {
                            ToastUtils.showShortToast(result.getResultMsg());
                            return;
                        }
                        String me = activity.coreManager.getUserId();
                        for (CourseChatBean bean : result.getData()) {
                            // Each stored message is JSON; only its body field is kept, and
                            // Html.fromHtml turns its markup into plain text.
                            String body = JSON.parseObject(bean.getMessage()).getString("body");
                            ChatMessage message = new ChatMessage(Html.fromHtml(body).toString());
                            message.setFromUserId(me);
                            message.setFromUserName(activity.coreManager.user.getNickName());
                            message.setToUserId(to.getUserId());
                            message.setMySend(true);
                            message.setUpload(true);
                            // A fresh packet id and the current time make each copy a new message,
                            // not a repeat of the stored one.
                            message.setPacketId(UiUtils.randomUuid());
                            message.setDoubleTimeSend(TimeUtils.nowDouble());
                            // timeSend keeps the whole seconds of doubleTimeSend, so a value of
                            // n.75 gives n.
                            message.setTimeSend((long) message.getDoubleTimeSend());
                            // Saved to the local chat with the recipient before sending, for
                            // friends and rooms alike.
                            ChatMessageDao.getInstance().saveNewSingleChatMessage(me, to.getUserId(), message);
                            // Flag 0 sends a one-to-one chat message; otherwise the message goes
                            // to the room addressed by its user id.
                            if (to.getRoomFlag() == 0) {
                                MessageSender.sendChatMessage(to.getUserId(), message);
                            } else {
                                MessageSender.sendMucChatMessage(to.getUserId(), message);
                            }
                        }
                        // Runs once after the whole batch, not once per message.
                        ChatUtils.sendMsgUiUpdate(activity);
                        ToastUtils.showShortToast(activity.getString(R.string.course_sent));
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showGenericError(activity);
                    }
                });
    }
}
