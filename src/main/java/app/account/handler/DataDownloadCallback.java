/*
 * Handles the reply to the group-room download on the data download screen. A network error or a
 * non-success result code marks the room step as failed, refreshes the indicators and ends
 * loading. A success hands the rooms to a background save.
 */
package app.account.handler;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

import app.net.callback.ArrayResultCallback;
import app.util.AsyncRunner;
import app.util.ToastUtils;

/**
 * 下载群组数据的回调
 */
public class DataDownloadCallback extends ArrayResultCallback<MucRoom> {

    public final DataDownloadActivity activity;

    public DataDownloadCallback(DataDownloadActivity activity, Class<MucRoom> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
        // Both failure paths set state 1, so the indicators show the same failure whether the
        // network failed or the server refused.
        activity.roomState = 1;
        activity.updateIndicators();
        DataDownloadActivity.finishLoading(activity);
    }

    @Override
    public void onResponse(ArrayResult<MucRoom> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // Only a success code leads to saving: SaveRoomsCallback gets the whole result, and
            // SaveGroupErrorCallback is the error path.
            AsyncRunner.runInBackgroundWithErrorHandler(
                    activity,
                    new SaveGroupErrorCallback(this),
                    new SaveRoomsCallback(this, result));
        } else {
            activity.roomState = 1;
            activity.updateIndicators();
            DataDownloadActivity.finishLoading(activity);
        }
    }
}
