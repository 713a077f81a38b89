/*
 * Ends a room report request that shows a progress dialog. The failure path and the reply path
 * both dismiss the dialog first and then show one toast.
 */
package app.chat.room.listeners;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

/**
 * The reply to reporting the room (ReportClickListener).
 */
public class ReportRoomCallback extends JsonCallback<Void> {
    public final RoomInfoActivity activity;

    public ReportRoomCallback(RoomInfoActivity activity, Class<Void> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showGenericError(activity);
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // A success code shows the app's own confirmation text, and any other code shows the
        // server's message as it came.
        ToastUtils.showShortToast(result.getResultCode() == Result.CODE_SUCCESS ? activity.getString(R.string.room_report_done) : result.getResultMsg());
    }
}
