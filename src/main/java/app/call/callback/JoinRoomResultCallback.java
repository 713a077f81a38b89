/*
 * Completes a join request, and both outcomes dismiss the progress dialog. On success it posts a
 * create-group-friend event for the room and opens the room's group chat 500 ms later through the
 * activity handler. A network error shows a toast tagged (1002), and either an error or a failed
 * result resets the global compatibleMode to "compatible".
 */
package app.call.callback;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventCreateGroupFriend;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.MainActivity;

public class JoinRoomResultCallback extends JsonCallback<Void> {

    public final MucRoom room;

    public final MainActivity mainActivity;

    public JoinRoomResultCallback(MainActivity mainActivity, Class<Void> clazz, MucRoom room) {
        super(clazz);
        this.mainActivity = mainActivity;
        this.room = room;
    }
    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
        MyApplication.compatibleMode = "compatible";
    }

    @Override
    public void onResponse(ObjectResult<Void> result)
    {
        ProgressDialogs.dismiss();
        if (Result.checkSuccess(this.mainActivity, result)) {
            EventBus.getDefault().post(new EventCreateGroupFriend(room));
            // On success, compatibleMode keeps the room JID set by JoinRoomRequestCallback,
            // because the return skips the reset below.
            this.mainActivity.handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    app.chat.util.ChatUtils.openGroupChat(mainActivity, room.getJid(), room.getName());
                }
            }, 500L);
            return;
        }
        MyApplication.compatibleMode = "compatible";
    }


}
