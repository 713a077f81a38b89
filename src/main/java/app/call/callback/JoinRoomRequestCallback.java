/*
 * Handles the room lookup made before joining a group. A failed or empty result shows the server
 * message, or a fallback string when that message is empty. A room that needs verification opens a
 * text dialog, and the text sent from it is posted as a verify-message event. Otherwise a progress
 * dialog is shown, a join request carrying the room ID and a type is posted, and the reply goes to
 * JoinRoomResultCallback.
 */
package app.call.callback;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import app.chat.media.ProgressDialogs;
import app.chat.ui.SendTextDialog;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.text.TextHelper;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventSendVerifyMsg;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.MainActivity;

public class JoinRoomRequestCallback extends JsonCallback<MucRoom> {

    public final MainActivity mainActivity;

    public JoinRoomRequestCallback(MainActivity mainActivity, Class<MucRoom> clazz) {
        super(clazz);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showShortResToastAgain(R.string.ui_failed_server);
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> result) {
        if ((result.getResultCode() != Result.CODE_SUCCESS) || (result.getData() == null)) {
            // An empty server message falls back to a string resource looked up by its raw ID.
            ToastUtils.showShortToast(TextUtils.isEmpty(result.getResultMsg())
                    ? this.mainActivity.getResources().getString(2131821054)
                    : result.getResultMsg());
            return;
        }
        final MucRoom room = result.getData();
        if (room.getIsNeedVerify() == 1) {
            // The room requires a verification message before joining
            SendTextDialog sendTextDialog = new SendTextDialog(this.mainActivity);
            final String title = MyApplication.instance.getString(R.string.tip_room_join_send);

            // Cancelling does nothing, and this branch sends no join request either way.
            final SendTextDialog.SendCallback sendCallback = new SendTextDialog.SendCallback() {
                @Override
                public void send(String text) {
                    EventBus.getDefault().post(new EventSendVerifyMsg(room.getUserId(), room.getJid(), text));
                }

                @Override
                public void cancel() {
                }
            };
            sendTextDialog.title = title;
            sendTextDialog.callback = sendCallback;
            sendTextDialog.show();
            return;
        }
        String str1 = this.mainActivity.coreManager.user.getUserId();
        boolean isDebug = this.mainActivity.isDebug;
        ProgressDialogs.show(this.mainActivity);
        HashMap params = new HashMap();
        params.put("access_token", this.mainActivity.coreManager.selfStatus.accessToken);
        params.put("roomId", room.getId());
        // Type 1 is sent when the room's userId equals the current user's ID, and 2 otherwise; for
        // example, joining a room whose userId belongs to someone else sends type 2.
        if (room.getUserId().equals(str1)) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        // The room JID is stored in this global before the request, and JoinRoomResultCallback
        // resets it to "compatible" on an error or a failed result.
        MyApplication.compatibleMode = room.getJid();
        ((TextHelper) null).configureAndBuild(new PostRequest(),this.mainActivity.coreManager.getConfig().url, params).execute(new JoinRoomResultCallback(this.mainActivity, Void.class, room));
    }

}
