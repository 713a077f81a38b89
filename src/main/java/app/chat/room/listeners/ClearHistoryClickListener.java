/*
 * Asks for confirmation and then sends a request to clear the current room's history. A click
 * shows an ActionSheetDialog with the room_clear_history_ask prompt. Only its send button acts: it
 * shows a progress dialog and POSTs the access token, type "3" and the room id to roomActionUrl,
 * with RoomActionCallback receiving the reply. Title submit and cancel are empty, so cancelling
 * sends nothing.
 */
package app.chat.room.listeners;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

import app.chat.group.create.ActionSheetDialog;
import app.chat.media.ProgressDialogs;
import app.chat.ui.DebouncedClickListener;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

public class ClearHistoryClickListener extends DebouncedClickListener {
    public final RoomInfoActivity activity;

    public ClearHistoryClickListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity, activity.getResources().getString(R.string.room_clear_history_ask), new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onTitleTextSubmit(TextView editText, String text) {

            }

            @Override
            public void onSendClick(TextView textView) {
                ProgressDialogs.show(activity);
                Map<String, String> params = new HashMap<>();
                params.put("access_token", activity.coreManager.selfStatus.accessToken);
                // All parameters are String to String, so the type is sent as the text "3" rather
                // than a number.
                params.put("type", "3");
                params.put("roomId", activity.roomFriend.getRoomId());
                TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().roomActionUrl, params)
                        .execute(new RoomActionCallback(activity, String.class));
            }

            @Override
            public void onCancelClick(TextView textView) {

            }
        });
        dialog.show();
    }
}
