/*
 * Confirms and then either disbands or leaves the current room, depending on the user's role in
 * it. Nothing happens until roomData is loaded. The dialog prompt and the request both branch on
 * myRole == 1: that role posts only the token and room id to roomDeleteUrl. Any other role also
 * sends loginUserId and posts to roomMemberQuitUrl. The request itself is left to
 * activity.exitRoom, which receives the chosen URL and parameters.
 */
package app.chat.room.listeners;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

import app.chat.group.create.ActionSheetDialog;
import app.chat.ui.DebouncedClickListener;

public class DisbandOrQuitClickListener extends DebouncedClickListener {
    public final RoomInfoActivity activity;

    public DisbandOrQuitClickListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        // While roomData is null the click returns silently and no dialog is shown.
        if (activity.roomData == null) {
            return;
        }

        ActionSheetDialog dialog = new ActionSheetDialog(activity,
                activity.myRole == 1 ? "你确定要解散群组，并删除此群的聊天记录"
                        : "你确定要退出群组，并删除此群的聊天记录",
                new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onTitleTextSubmit(TextView editText, String text) {

                    }

                    @Override
                    public void onSendClick(TextView textView) {
                        Map<String, String> params = new HashMap<>();
                        params.put("access_token", activity.coreManager.selfStatus.accessToken);
                        params.put("roomId", activity.roomFriend.getRoomId());
                        String url;
                        // Role 1 sends only the token and room id; every other role also adds
                        // userId set to loginUserId.
                        if (activity.myRole == 1) {
                            // 群主解散群
                            url = activity.getString(R.string.room_disband);
                            url = activity.coreManager.getConfig().roomDeleteUrl;
                        } else {
                            // 普通成员退出群
                            params.put("userId", activity.loginUserId);
                            url = activity.getString(R.string.room_quit);
                            url = activity.coreManager.getConfig().roomMemberQuitUrl;
                        }
                        // No request is built here; exitRoom receives the URL and the map exactly
                        // as assembled above.
                        activity.exitRoom(url, params);
                    }

                    @Override
                    public void onCancelClick(TextView textView) {

                    }
                });
        dialog.show();
    }
}
