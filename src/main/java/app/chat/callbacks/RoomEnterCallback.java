/*
 * Handles the reply to a room lookup and decides how to join. A room with isNeedVerify 1 shows a
 * dialog whose send posts an EventSendVerifyMsg to the owner with the entered text. Any other room
 * is joined at once by posting to roomJoinUrl, with the reply handled by GroupCreateCallback. A
 * failed lookup shows the server message or a generic one.
 */
package app.chat.callbacks;

import android.content.Context;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import app.chat.ui.SendTextDialog;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventSendVerifyMsg;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import app.ui.base.AppSession;
import app.util.ToastUtils;
import app.net.HttpHelper;
import app.net.request.PostRequest;
import app.net.callback.JsonCallback;

public class RoomEnterCallback extends JsonCallback<MucRoom> {
    public final Context context;
    public final String currentUserId;
    public RoomEnterCallback(Class clazz, Context context, String currentUserId) {
        super(clazz);
        this.context = context;
        this.currentUserId = currentUserId;
    }

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showShortResToastAgain(R.string.connect_server_fail);
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> result) {
        // Needs both a success code and non-null data; a success with no room falls to the error
        // toast below.
        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
            // 进入房间
            MucRoom room = result.getData();
            if (room.getIsNeedVerify() == 1) {// 显示输入验证信息的界面
                SendTextDialog inputDialog = new SendTextDialog(MyApplication.instance);
                String title = MyApplication.instance.getString(R.string.search_input_verification_info);
                SendTextDialog.SendCallback callback = new SendTextDialog.SendCallback() {
                    @Override
                    public void send(String content) {
                        EventBus.getDefault().post(
                                new EventSendVerifyMsg(room.getUserId(),
                                        room.getJid(),
                                        content));
                    }

                    @Override
                    public void cancel() {
                    }
                };

                inputDialog.title = title;
                inputDialog.callback = callback;
                inputDialog.show();
            } else {
                HashMap params = HttpHelper.createBaseParams(context);
                params.put("access_token", AppSession.getSelfStatus(MyApplication.instance).accessToken);
                params.put("roomId", room.getId());
                // 群主以类型 1 加入，其他成员以类型 2 加入
                if (room.getUserId().equals(currentUserId)) {
                    params.put("type", "1");
                } else {
                    params.put("type", "2");
                }
                // Set before the request; GroupCreateCallback resets it to "compatible" on an
                // error or failure code and leaves it on success.
                MyApplication.compatibleMode = room.getJid();
                HttpHelper.post(new PostRequest(), AppSession.getConfig(MyApplication.instance).roomJoinUrl, params)
                        .execute(new GroupCreateCallback(Void.class, room, context));
            }
        } else {
            // TextUtils.isEmpty covers both null and "", so either falls back to request_failed.
            ToastUtils.showShortToast(TextUtils.isEmpty(result.getResultMsg()) ? context.getResources().getString(R.string.request_failed)
                    : result.getResultMsg());
        }
    }
}
