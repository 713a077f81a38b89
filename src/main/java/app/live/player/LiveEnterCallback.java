/*
 * Decides what the live entry screen does after asking whether the user already owns a room. A
 * success with data either warns that the room is live already or asks to start it, and on confirm
 * posts a start request whose reply PushFlowCallback handles; a success with no data opens the
 * create-live screen; any other code shows the server message. The progress dialog is dismissed
 * first on every path.
 */
package app.live.player;

import android.content.Intent;
import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;

import app.chat.media.ProgressDialogs;
import app.chat.ui.ContentConfirmDialog;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.live.CreateLiveActivity;
import org.prirenia.iimm.chat.ui.live.LiveActivity;
import org.prirenia.iimm.chat.ui.live.bean.LiveRoom;

import app.net.callback.JsonCallback;

public class LiveEnterCallback extends JsonCallback<LiveRoom> {
    public final LiveActivity activity;

    public LiveEnterCallback(LiveActivity liveActivity, Class clazz) {
        super(clazz);
        this.activity = liveActivity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        // The 1002 suffix is also used by PushFlowCallback, so both network steps of this flow
        // show the same code.
        ToastUtils.showShortToast(activity.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(final ObjectResult<LiveRoom> result) {
        ProgressDialogs.dismiss();
        // The reply can arrive after the user has left; no dialog or screen is opened on a
        // finishing activity.
        if (!activity.isFinishing()) {
            if (result.getResultCode() == Result.CODE_SUCCESS) {
                if (result.getData() != null) {
                    // currentState 1 gets the already-living toast; every other value, including
                    // 0, leads to the start prompt.
                    if (result.getData().getCurrentState() == 1) {
                        ToastUtils.showShortToast(activity.getString(R.string.live_already_living));
                    } else {
                        ContentConfirmDialog goPercentDialog = new ContentConfirmDialog(activity);
                        goPercentDialog.setSimpleContent(null, activity.getString(R.string.live_have_room) + "，" + activity.getString(R.string.live_start_now) + "？",
                                new ContentConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        LiveRoom liveRoom = result.getData();
                                        String url = liveRoom.getUrl();
                                        String roomId = liveRoom.getRoomId();
                                        String jid = liveRoom.getJid();
                                        String name = liveRoom.getName();

                                        // Room details are read from the captured result at
                                        // confirm time and handed to PushFlowCallback, which needs
                                        // them to build the push-flow intent after the start
                                        // request succeeds.
                                        ProgressDialogs.show(activity);
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("access_token", activity.coreManager.selfStatus.accessToken);
                                        params.put("roomId", roomId);
                                        // putAndCreate runs before configureAndBuild, so userId is
                                        // already in params next to access_token and roomId when
                                        // the request is built; its result stands where other call
                                        // sites pass a new PostRequest.
                                        TextHelper.configureAndBuild(
                                                TextHelper.putAndCreate(params, "userId", activity.userId),
                                                activity.coreManager.getConfig().startLiveUrl,
                                                params
                                        )
                                                .execute(new PushFlowCallback(activity, Void.class, url, roomId, jid, name));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                        goPercentDialog.show();
                    }
                } else {
                    Intent intent = new Intent(activity, CreateLiveActivity.class);
                    activity.startActivity(intent);
                }
            } else {
                Toast.makeText(activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
