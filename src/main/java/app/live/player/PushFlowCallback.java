/*
 * Handles the reply to the start-live request sent from the live entry screen's confirm dialog. It
 * carries the stream URL, room id, jid and name captured before the request, and on success opens
 * the push-flow screen with them plus the activity's user id, under the same extra keys
 * CreateLiveRoomCallback uses.
 */
package app.live.player;

import android.content.Intent;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.live.LiveActivity;
import org.prirenia.iimm.chat.ui.live.PushFlowActivity;

import app.net.callback.JsonCallback;

public class PushFlowCallback extends JsonCallback<Void> {
    public final String url;
    public final String roomId;
    public final String jid;
    public final String roomName;
    public final LiveActivity activity;

    public PushFlowCallback(LiveActivity liveActivity, Class clazz, String roomUrl, String roomId, String jid, String roomName) {
        super(clazz);
        this.activity = liveActivity;
        this.url = roomUrl;
        this.roomId = roomId;
        this.jid = jid;
        this.roomName = roomName;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(activity.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // Both paths dismiss the progress dialog; a non-success code then shows nothing, while a
        // network error shows the 1002 text.
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            Intent intent = new Intent(activity, PushFlowActivity.class);
            intent.putExtra("live_push_flow", url);
            intent.putExtra("live_room_id", roomId);
            intent.putExtra("live_room_j_id", jid);
            intent.putExtra("live_room_name", roomName);
            intent.putExtra("live_room_person_id", activity.userId);
            // Unlike the create-room path, the entry screen is not finished, so going back returns
            // to it.
            activity.startActivity(intent);
        }
    }
}
