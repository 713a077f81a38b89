package app.chat.room.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

/**
 * Callback for the room info update request. On success, updates the shown room
 * name and description and the in-memory room object.
 */
public class RoomInfoUpdateCallback extends JsonCallback<Void> {

    public final RoomInfoActivity activity;
    /**
     * The submitted name; it may be empty when only the description changed.
     */
    public final String nickName;
    public final String description;

    public RoomInfoUpdateCallback(RoomInfoActivity activity, Class<Void> typeReference, String nickName, String description) {
        super(typeReference);
        this.activity = activity;
        this.nickName = nickName;
        this.description = description;
    }

    @Override
    public void onError(Call call, Exception e) {
        // The progress dialog is dismissed on both error and response so it never stays on screen.
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        int resultCode = result.getResultCode();
        if (resultCode == 1) {
            Toast.makeText(activity, activity.getString(R.string.update_success), Toast.LENGTH_SHORT).show();
            // Only update the name when one was submitted; an update of the
            // description alone must not wipe the existing room name.
            if (!TextUtils.isEmpty(this.nickName)) {
                activity.roomNameText.setText(this.nickName);
                activity.roomFriend.setNickName(this.nickName);
                FriendDao.getInstance().updateNickName(activity.loginUserId, activity.roomFriend.getUserId(), this.nickName);
            }
            // An empty description is not applied, so clearing the description leaves the old text
            // shown.
            if (!TextUtils.isEmpty(this.description)) {
                activity.roomDescText.setText(this.description);
                // Unlike the name, the description is kept only in memory; nothing is written to
                // FriendDao here.
                activity.roomFriend.setDescription(this.description);
            }
        } else {
            Toast.makeText(activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
