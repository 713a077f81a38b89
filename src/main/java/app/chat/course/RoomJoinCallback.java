/*
 * Checks the server's room details to decide whether the logged-in user may post in a group before
 * a course is sent to it. A room with no membership record sets the friend's group status to 1; a
 * failed or empty reply sets it to 2; both paths end with a toast. For a member, it stores the
 * talk time, room settings and role locally. It then sends the course for roles 1 and 2; for other
 * roles it sends only when the room is not muted, the member's own mute has passed and course
 * speaking is allowed.
 */
package app.chat.course;

import android.content.Context;
import android.text.InputFilter;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.course.SelectFriendsActivity;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;

public class RoomJoinCallback extends JsonCallback<MucRoom> {
    public final SelectFriendsActivity activity;
    public final Friend friend;

    public RoomJoinCallback(final SelectFriendsActivity activity, final Class<MucRoom> clazz,
                            final Friend friend) {
        super(clazz);
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public void onResponse(final ObjectResult<MucRoom> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
            MucRoom room = result.getData();
            if (room.getMember() == null) {
                FriendDao.getInstance()
                        .updateFriendGroupStatus(activity.loginUserId, room.getJid(),
                                1);
                String text = activity.getString(R.string.course_room_not_member);
                ToastUtils.showShortToast(text);
            } else {
                // The role is read once and is used both for the local role update and for the
                // send decision below.
                int state = room.getMember().getRole();

                FriendDao.getInstance()
                        .updateRoomTalkTime(activity.loginUserId, room.getJid(),
                                room.getMember().getTalkTime());
                // 更新这个群的属性
                MyApplication.instance
                        .saveConversationSettings(room.getJid(), room.getShowRead(),
                                room.getAllowSendCard(), room.getAllowConference(),
                                room.getAllowSpeakCourse(), room.getTalkTime());
                RoomMemberDao.getInstance()
                        .updateRoomMemberRole(room.getId(), activity.loginUserId, state);
                // Roles 1 and 2 skip every mute and permission check that follows.
                if (state == 1 || state == 2) {
                    activity.sendCourseTo(friend);
                } else if (room.getTalkTime() > 0) {
                    String text = activity.getString(R.string.course_room_all_muted);
                    ToastUtils.showShortToast(text);
                } else if (room.getMember().getTalkTime() > (System.currentTimeMillis() / 1000)) {
                    String text = activity.getString(R.string.course_room_muted);
                    ToastUtils.showShortToast(text);
                } else {
                    if (room.getAllowSpeakCourse() == 0) {
                        String text = activity.getString(R.string.course_room_not_allowed);
                        ToastUtils.showShortToast(text);
                    } else {
                        activity.sendCourseTo(friend);
                    }
                }
            }

        } else {
            // Without room data, the friend's user id is the key for the status update, whereas
            // the non-member path uses the room's jid.
            FriendDao.getInstance()
                    .updateFriendGroupStatus(activity.loginUserId, friend.getUserId(), 2);
            String text = activity.getString(R.string.course_room_gone);
            ToastUtils.showShortToast(text);
        }
    }

    @Override
    public void onError(final Call call, final Exception e) {
        int i = SelectFriendsActivity.CLASS_INIT;
        Context context = activity.context;
        // A network error only shows the toast; no local status is changed and no course is sent.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
    }
}
