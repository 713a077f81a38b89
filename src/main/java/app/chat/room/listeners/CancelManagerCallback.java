/*
 * Handles the server's reply to a request that changes one room member's role from
 * SetManagerActivity. A network error and a reply both dismiss the shared progress dialog first. A
 * reply with CODE_SUCCESS shows a localized toast, posts MemberEvent(10000, 0) on the default
 * EventBus, sets the wrapped RoomMember's role to 3 and redraws the activity's member adapter. Any
 * other result code shows the server's message, or a generic request-failed string when that
 * message is empty.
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

import app.chat.model.IndexEntry;
import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;
import app.net.callback.JsonCallback;

public class CancelManagerCallback extends JsonCallback<Void> {
    public final SetManagerActivity activity;
    /**
     * The entry's value is cast to RoomMember on success, so it must wrap a RoomMember or a
     * ClassCastException is thrown there.
     */
    public final IndexEntry member;

    public CancelManagerCallback(SetManagerActivity activity, Class voidClass, IndexEntry member) {
        super(voidClass);
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        // A network failure leaves the member's role and the list untouched; only the toast is
        // shown.
        Toast.makeText(activity, activity.getString(R.string.set_manager_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            Toast.makeText(activity, InternationalizationHelper.getString("JXRoomMemberVC_CancelAdministratorSuccess"), Toast.LENGTH_SHORT).show();
            // The event carries no member id (value 0); it is posted before the local role change
            // and the adapter refresh.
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
