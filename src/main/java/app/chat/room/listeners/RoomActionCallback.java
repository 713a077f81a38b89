/*
 * Finishes a clear-history request. It dismisses the progress dialog, and only on a success code
 * resets the room's conversation entry, drops its local message table and notifies other screens.
 * Errors and other codes end with a toast.
 */
package app.chat.room.listeners;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

/**
 * The reply to clearing the room's history (ClearHistoryClickListener): once the server has ended
 * this user's history of the room, its messages go from this device too.
 */
public class RoomActionCallback extends JsonCallback<String> {
    public final RoomInfoActivity activity;

    public RoomActionCallback(RoomInfoActivity activity, Class<String> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showGenericError(activity);
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
        ProgressDialogs.dismiss();
        // On a failure code nothing local is touched, so the device keeps its messages.
        if (result.getResultCode() != Result.CODE_SUCCESS) {
            ToastUtils.showShortToast(result.getResultMsg());
            return;
        }
        // Clears the last-message preview and the unread count of this login's entry for the room,
        // so the chat list shows no stale text.
        FriendDao.getInstance().update(activity.loginUserId, activity.roomJid, f -> {
            f.setContent(null);
            f.setUnReadNum(0);
        });
        ChatMessageDao.getInstance().deleteMessageTable(activity.loginUserId, activity.roomJid);
        // Both broadcasts are sent after the deletion, so screens that reload on them read the
        // emptied table.
        ChatUtils.sendChatHistoryEmpty(activity);
        ChatUtils.sendMsgUiUpdate(activity);
        ToastUtils.showShortToast(activity.getString(R.string.room_history_cleared));
    }
}
