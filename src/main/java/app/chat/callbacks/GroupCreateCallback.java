/*
 * Handles the reply to a room join request, and both outcomes dismiss the progress dialog first.
 * On success it posts an EventCreateGroupFriend for the room and opens its group chat half a
 * second later from a one-shot Timer. On a network error or a failure code it resets
 * MyApplication.compatibleMode to "compatible" and shows a toast.
 */
package app.chat.callbacks;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventCreateGroupFriend;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import app.net.callback.JsonCallback;
import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;
import app.chat.util.ChatUtils;

public class GroupCreateCallback extends JsonCallback<Void> {
    public final MucRoom room;
    public final Context context;

    public GroupCreateCallback(Class clazz, MucRoom room, Context context) {
        super(clazz);
        this.room = room;
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        MyApplication.compatibleMode = "compatible";
        MyApplication application = MyApplication.instance;
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            EventBus.getDefault().post(new EventCreateGroupFriend(room));
            // 进入群聊房间
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    ChatUtils.openGroupChat(context, room.getJid(), room.getName());
                    // Cancelling from inside the task ends the Timer's own thread after this run;
                    // without it that non-daemon thread would stay alive.
                    timer.cancel();
                }
            };
            timer.schedule(task, 500);
        } else {
            MyApplication.compatibleMode = "compatible";
            // String concatenation turns a null message into the text "null" rather than throwing.
            ToastUtils.showShortToast("" + result.getResultMsg());
        }
    }
}
