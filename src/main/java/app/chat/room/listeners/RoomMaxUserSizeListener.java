/*
 * Receives the text entered for the room's maximum member count and sends it to
 * RoomInfoActivity.updateRoomSetting under the key maxUserSize.
 */
package app.chat.room.listeners;

import android.text.TextUtils;

import app.chat.ui.SendTextDialog;
import app.chat.util.ChatUtils;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

public class RoomMaxUserSizeListener implements SendTextDialog.SendCallback {

    public final RoomInfoActivity activity;

    public RoomMaxUserSizeListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void send(String content) {
        // Only digits that fit an int are sent on; anything else shows a format toast.
        if (TextUtils.isDigitsOnly(content) && fitsInt(content)) {
            RoomInfoActivity.updateRoomSetting(activity, "maxUserSize", content);
        } else {
            ChatUtils.logObject("RoomMaxUserSize", "不可到达，");
            ToastUtils.showShortToast("数字格式不正确");
        }
    }

    /**
     * Dismissing the dialog changes nothing.
     */
    @Override
    public void cancel() {
    }

    /**
     * Integer.valueOf throws for values past 2147483647, so 99999999999 is rejected; an empty
     * entry passes isDigitsOnly but fails here too.
     */
    private static boolean fitsInt(String content) {
        try {
            Integer.valueOf(content);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
