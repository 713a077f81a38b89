/*
 * Takes the server's reply about a face-to-face group room and makes sure the user is a member
 * before the screen moves on. A successful reply with a member record goes straight to
 * activity.joined. A reply without one first posts a join request to the configured roomJoinUrl,
 * and only a successful join reaches joined. Every outcome dismisses the shared progress dialog,
 * including network errors, failed result codes and failed joins.
 */
package app.ui.groupchat.select;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.groupchat.FaceToFaceGroup;

/**
 * The face-to-face group as the server has it: its maker is in it already, anyone else joins it
 * first; then the screen opens its chat.
 */
public class RoomInfoCallback extends JsonCallback<MucRoom> {
    public final FaceToFaceGroup activity;

    public RoomInfoCallback(FaceToFaceGroup activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showGenericError(activity);
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> result) {
        MucRoom room = result.getData();
        // A failed code and a success with no room body are treated alike: the server's message is
        // shown and nothing else happens.
        if (result.getResultCode() != Result.CODE_SUCCESS || room == null) {
            ProgressDialogs.dismiss();
            ToastUtils.showShortToast(result.getResultMsg());
            return;
        }
        // A non-null member entry means the user already belongs to the room, so no join request
        // is sent.
        if (room.getMember() != null) {
            ProgressDialogs.dismiss();
            activity.joined(room);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The session's selfStatus must already hold a token here, since it is read without a null
        // check.
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("roomId", room.getId());
        params.put("type", "2");
        new PostRequest().setUrl(activity.coreManager.getConfig().roomJoinUrl).addParams(params).build()
                .execute(new JsonCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> joined) {
                        ProgressDialogs.dismiss();
                        if (joined.getResultCode() == Result.CODE_SUCCESS) {
                            activity.joined(room);
                        } else {
                            ToastUtils.showShortToast(joined.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogs.dismiss();
                        ToastUtils.showGenericError(activity);
                    }
                });
    }
}
