/*
 * Handles the server reply to a request that removes one member from a group on the group's
 * more-features screen. Both outcomes first dismiss the shared progress dialog. A network error
 * then shows a network-error toast with a fixed numeric suffix. A success that passes
 * Result.checkSuccess removes the member from the screen's list, clears the input field, deletes
 * the member's row from the local room-member table and posts a MemberEvent on the default
 * EventBus.
 */
package app.chat.room.listeners;

import android.widget.Toast;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;
import org.prirenia.iimm.chat.ui.message.multi.GroupMoreFeaturesActivity;

public class RemoveMemberCallback extends JsonCallback<Void> {
    public final GroupMoreFeaturesActivity activity;
    public final RoomMember member;
    public final String memberId;

    public RemoveMemberCallback(GroupMoreFeaturesActivity activity, Class clazz, RoomMember member,
                                String memberId) {
        super(clazz);
        this.activity = activity;
        this.member = member;
        this.memberId = memberId;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (Result.checkSuccess(activity.context, result)) {
            Toast.makeText(activity.context, R.string.delete_member_done, Toast.LENGTH_SHORT).show();
            activity.members.remove(member);
            activity.inputText.setText("");

            final RoomMemberDao roomMemberDao = RoomMemberDao.getInstance();
            roomMemberDao.deleteRoomMember(activity.roomId, memberId);
            // memberId must parse as an int here, or Integer.valueOf throws NumberFormatException
            // after the local row has already been deleted.
            EventBus.getDefault().post(new MemberEvent(10001, Integer.valueOf(memberId)));
        }
    }
}
