/*
 * Handles the reply to the room-join POST built by RoomItemClickListener. On success it posts
 * EventCreateGroupFriend with the room and opens the room chat 500 ms later through
 * AllRoomFragment.openRoomChat. A network error shows net_exception with "(1001)". An error or a
 * failure code resets MyApplication.compatibleMode to "compatible"; RoomItemClickListener set it
 * to the room's jid before the request. Every path dismisses the progress dialog first.
 */
package app.ui.groupchat.select;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventCreateGroupFriend;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.groupchat.AllRoomFragment;

import app.net.callback.JsonCallback;

public class JoinRoomCallback extends JsonCallback<Void> {
    public final AllRoomFragment fragment;
    /**
     * Room being joined; its jid and name are used to open the chat.
     */
    public final MucRoom room;

    public JoinRoomCallback(AllRoomFragment fragment, Class clazz, MucRoom room) {
        super(clazz);
        this.fragment = fragment;
        this.room = room;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        this.fragment.getActivity();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
        MyApplication.compatibleMode = "compatible";
    }

    @Override
    public void onResponse(ObjectResult<Void> response) {
        ProgressDialogs.dismiss();
        if (response.getResultCode() == Result.CODE_SUCCESS) {
            EventBus.getDefault().post(new EventCreateGroupFriend(this.room));
            // The open is posted on refreshListView with a 500 ms delay, so it runs after the
            // event above has been posted.
            this.fragment.refreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AllRoomFragment.openRoomChat(JoinRoomCallback.this.fragment, JoinRoomCallback.this.room.getJid(), JoinRoomCallback.this.room.getName());
                }
            }, 500);
            // Returning here skips the compatibleMode reset, so the room's jid stays set after a
            // successful join.
            return;
        }
        MyApplication.compatibleMode = "compatible";
    }
}
