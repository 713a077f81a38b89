/*
 * Handles the reply to joining a room from the main activity. The progress dialog closes either
 * way, and a network error shows the network error text with "(1001)". A successful result opens
 * the group chat for the room's JID and name.
 */
package app.call.callback;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import app.net.callback.JsonCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.MainActivity;

public class RoomJoinCallback extends JsonCallback<Void> {
    public final MainActivity activity;
    public final MucRoom room;

    public RoomJoinCallback(MainActivity activity, Class cls, MucRoom room) {
        super(cls);
        this.activity = activity;
        this.room = room;
    }

    @Override
    public void onError(Call call, Exception exception) {
        ProgressDialogs.dismiss();
        Context context = this.activity.context;
        ToastUtils.showShortToast(context.getString(R.string.net_exception) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // A result that fails checkSuccess opens no chat, and this class shows nothing further for
        // it.
        if (Result.checkSuccess(this.activity, result)) {
            app.chat.util.ChatUtils.openGroupChat(this.activity, this.room.getJid(), this.room.getName());
        }
    }
}
