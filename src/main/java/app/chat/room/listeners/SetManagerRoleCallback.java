/*
 * Handles the server reply to changing a member to the role stored in this callback, dismissing
 * the progress dialog first. Success picks a toast resource by role, posts MemberEvent(10000, 0),
 * writes the role into the member and redraws the list. A failure code shows the server's message
 * or a generic failure text. Network errors show code 1001.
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
import app.net.callback.JsonCallback;
import app.chat.util.ChatUtils;
import app.util.ToastUtils;

public class SetManagerRoleCallback extends JsonCallback<Void> {
    public final int role;
    public final SetManagerActivity activity;
    public final IndexEntry member;

    public SetManagerRoleCallback(SetManagerActivity activity, Class tClass, int role, IndexEntry member) {
        super(tClass);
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
            int has;
            // Only roles 4 and 5 have a toast resource. Any other role reports an error and
            // returns before the event is posted or the member is touched. For role 3, for
            // example, the stored role stays as it was.
            switch (role) {
                case 4:
                    has = 2131822423;
                    break;
                case 5:
                    has = 2131822421;
                    break;
                default:
                    ChatUtils.reportError("\u4e0d\u53ef\u5230\u8fbe\uff0c");
                    return;
            }
            ToastUtils.showShortResToastAgain(has);
            EventBus.getDefault().post(new MemberEvent(10000, 0));
            ((RoomMember) member.value).setRole(role);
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
