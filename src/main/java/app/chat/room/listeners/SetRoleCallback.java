/*
 * Handles the reply to a role change made from SetManagerActivity and picks the success toast by
 * the requested role. Roles 5 and 4 each map to a string resource. Any other role is reported
 * through ChatUtils.reportError and returns before the event, the role update and the list
 * refresh. On success it posts MemberEvent(10000, 0), sets the wrapped RoomMember's role to 3 and
 * redraws the adapter. Failures show the server message or a generic one, and network errors toast
 * a message tagged (1001).
 */
package app.chat.room.listeners;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.ui.message.multi.SetManagerActivity;

import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class SetRoleCallback extends JsonCallback<Void> {
    public final SetManagerActivity activity;
    /**
     * The role that was requested; it is used only to choose the toast.
     */
    public final int role;
    public final IndexEntry member;

    public SetRoleCallback(SetManagerActivity activity, Class voidClass, int role, IndexEntry member) {
        super(voidClass);
        this.activity = activity;
        this.role = role;
        this.member = member;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            int messageResId;
            switch (role) {
                case 5:
                    messageResId = 2131822182;
                    break;
                case 4:
                    messageResId = 2131822184;
                    break;
                // The early return skips the toast, the event and the list update, but the
                // progress dialog has already been dismissed.
                default:
                    ChatUtils.reportError("不可到达，");
                    return;
            }
            ToastUtils.showShortResToastAgain(messageResId);
            EventBus.getDefault().post(new MemberEvent(10000, 0));
            ((RoomMember) member.value).setRole(3);
            activity.memberAdapter.notifyDataSetChanged();
        } else {
            if (!TextUtils.isEmpty(result.getResultMsg())) {
                ToastUtils.showShortToast(result.getResultMsg());
            } else {
                ToastUtils.showShortResToastAgain(R.string.tip_request_failed);
            }
        }
    }
}
