/*
 * Receives the create-room reply for the create-live screen. On success it opens the push-flow
 * screen with the new room's stream URL, ids, name and owner id, then finishes the create screen;
 * on a non-success code or a network error it dismisses the progress dialog, hands createButton's
 * clicks back to the activity and shows the net_exception text tagged 1001.
 */
package app.live.player;

import android.content.Intent;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.live.CreateLiveActivity;
import org.prirenia.iimm.chat.ui.live.PushFlowActivity;
import org.prirenia.iimm.chat.ui.live.bean.LiveRoom;

import app.net.callback.JsonCallback;

public class CreateLiveRoomCallback extends JsonCallback<LiveRoom> {
    public final CreateLiveActivity activity;

    public CreateLiveRoomCallback(CreateLiveActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        // Making the activity the button's click listener again lets the next tap reach its
        // onClick.
        this.activity.createButton.setOnClickListener(this.activity);
        ToastUtils.showShortToast(this.activity.getString(R.string.net_exception) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<LiveRoom> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            LiveRoom liveRoom = result.getData();
            Intent intent = new Intent(this.activity, PushFlowActivity.class);
            intent.putExtra("live_push_flow", liveRoom.getUrl());
            intent.putExtra("live_room_id", liveRoom.getRoomId());
            intent.putExtra("live_room_j_id", liveRoom.getJid());
            intent.putExtra("live_room_name", liveRoom.getName());
            intent.putExtra("live_room_person_id", String.valueOf(liveRoom.getUserId()));
            this.activity.startActivity(intent);
            // Finishing here takes the create form off the back stack, so leaving the push-flow
            // screen does not return to it.
            this.activity.finish();
        } else {
            this.activity.createButton.setOnClickListener(this.activity);
            ToastUtils.showShortToast(this.activity.getString(R.string.net_exception) + "(1001)");
        }
    }
}
