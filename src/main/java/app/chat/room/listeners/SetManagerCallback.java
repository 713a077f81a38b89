/*
 * Handles the server reply to promoting a member in SetManagerActivity, dismissing the progress
 * dialog first on every path. On success it shows a localized confirmation and posts
 * MemberEvent(10000, 0) on the default EventBus. It then sets the member's role to 2 and redraws
 * the list. On failure it shows the server's message, or a generic failure text when that message
 * is empty. Network errors show a toast with code 1001.
 */
package app.chat.room.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.message.multi.SetManagerActivity;

import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class SetManagerCallback extends JsonCallback<Void> {
    public final SetManagerActivity activity;
    public final IndexEntry member;

    public SetManagerCallback(SetManagerActivity activity, Class tClass, IndexEntry member) {
        super(tClass);
        this.activity = activity;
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
            Toast.makeText(activity, InternationalizationHelper.getString("JXRoomMemberVC_SetAdministratorSuccess"),
                    Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new MemberEvent(10000, 0));
            ((RoomMember) member.value).setRole(2);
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
