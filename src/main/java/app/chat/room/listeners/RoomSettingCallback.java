/*
 * Handles the server reply to saving one group setting from the group info screen, given as a key
 * and its new value, both strings. The progress dialog is always dismissed first, and a network
 * error does nothing more. A success code shows a saved toast and then applies the change locally
 * by key; any other code shows a failure toast.
 */
package app.chat.room.listeners;

import android.widget.Toast;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.text.TextHelper;
import app.util.UiUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

public class RoomSettingCallback extends JsonCallback<Void> {
    public final RoomInfoActivity activity;
    public final String settingKey;
    public final String settingValue;

    public RoomSettingCallback(RoomInfoActivity activity, Class clazz, String settingKey, String settingValue) {
        super(clazz);
        this.activity = activity;
        this.settingKey = settingKey;
        this.settingValue = settingValue;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            Toast.makeText(activity.context, R.string.room_setting_saved, Toast.LENGTH_SHORT).show();

            // Keys other than the two cases below get only the toast. settingKey must not be null,
            // because a switch on a null String throws NullPointerException.
            switch (settingKey) {
                case "talkTime":
                    // Any positive talkTime turns the mute flag on, and 0 or a negative value
                    // turns it off. The flag is stored under "group_all_shut_up" followed by the
                    // room friend's user id, so each group has its own entry; for example, id 42
                    // gives the key group_all_shut_up42. The value must parse as a long.
                    if (Long.parseLong(settingValue) > 0) {
                        // 设置 全员禁言
                        UiUtils.saveBoolean(activity.context,
                                TextHelper.newBuilderWithString("group_all_shut_up").append(activity.roomFriend.getUserId())
                                        .toString(),
                                true);
                    } else {
                        // 取消 全员禁言
                        UiUtils.saveBoolean(activity.context,
                                TextHelper.newBuilderWithString("group_all_shut_up").append(activity.roomFriend.getUserId())
                                        .toString(),
                                false);
                    }
                    break;
                case "maxUserSize": {
                    // The value must parse as an int. Both the cached room data and the visible
                    // text are updated, so they stay in step.
                    activity.roomData.setMaxUserSize(Integer.valueOf(settingValue));
                    activity.valueView.setText(settingValue);
                    break;
                }
            }
        } else {
            Toast.makeText(activity.context, R.string.room_setting_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
