/*
 * Receives a MucRoom reply for the FaceToFaceGroup screen. Only a success result code passes the
 * room to activity.showRoom. A network error or any other code shows no toast and leaves the
 * screen as it was.
 */
package app.ui.groupchat.select;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;

import app.net.callback.JsonCallback;

import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.groupchat.FaceToFaceGroup;

/**
 * Dismisses the progress dialog on both error and response; the group found shows on the screen.
 */
public class FaceToFaceGroupCallback extends JsonCallback<MucRoom> {
    /**
     * Screen whose showRoom receives the room on success.
     */
    public final FaceToFaceGroup activity;

    public FaceToFaceGroupCallback(FaceToFaceGroup activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> response) {
        ProgressDialogs.dismiss();
        if (response.getResultCode() == Result.CODE_SUCCESS) {
            activity.showRoom(response.getData());
        }
    }
}
