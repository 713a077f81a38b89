/*
 * Reports the current room. A click opens ChatReportDialog, and picking a reason shows a progress
 * dialog. The access token, the room id and the report's id as "reason" are then POSTed to
 * roomReportUrl. ReportRoomCallback handles the reply.
 */
package app.chat.room.listeners;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.bean.Report;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

import app.chat.media.ProgressDialogs;
import app.chat.ui.DebouncedClickListener;
import app.chat.ui.ChatReportDialog;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

public class ReportClickListener extends DebouncedClickListener {
    public final RoomInfoActivity activity;

    public ReportClickListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        ChatReportDialog reportDialog = new ChatReportDialog(activity, true, new ChatReportDialog.ReportCallback() {
            @Override
            public void onReportSelected(Report report) {
                // The room id is read when a reason is picked, not when the dialog opens.
                String roomId = activity.roomFriend.getRoomId();

                Map<String, String> params = new HashMap<>();
                params.put("access_token", activity.coreManager.selfStatus.accessToken);
                params.put("roomId", roomId);
                // The reason is sent as the report id's decimal text; for example, id 4 becomes
                // "4".
                params.put("reason", String.valueOf(report.getReportId()));

                ProgressDialogs.show(activity);
                TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().roomReportUrl, params).execute(new ReportRoomCallback(activity, Void.class));
            }
        });
        reportDialog.show();
    }
}
