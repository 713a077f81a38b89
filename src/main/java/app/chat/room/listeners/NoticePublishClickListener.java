/*
 * Publishes the typed group notice when clicked, but only for roles 1 and 2. Any other role gets a
 * no-permission toast and nothing is sent. The notice text, room id and access token are POSTed to
 * roomNoticeUrl, together with the sendEnabled flag as "1" or "0". NoticeSendCallback receives the
 * reply along with the text that was sent.
 */
package app.chat.room.listeners;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.multi.NoticeActivity;

import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

public final class NoticePublishClickListener implements View.OnClickListener {
    public final NoticeActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity.role == 1 || activity.role == 2) {
            String groupNotice = activity.contentEdit.getText().toString();
            // Empty text does nothing, with no request and no toast; the text is not trimmed, so
            // text of only spaces is still sent.
            if (!TextUtils.isEmpty(groupNotice)) {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", activity.coreManager.selfStatus.accessToken);
                params.put("roomId", activity.roomId);
                params.put("notice", groupNotice);
                params.put("allowForceNotice", activity.sendEnabled ? "1" : "0");
                // The progress dialog is shown only once a request is certain to be made.
                ProgressDialogs.show(activity);
                TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().roomNoticeUrl, params)
                        .execute(new NoticeSendCallback(activity, Void.class, groupNotice));
            }
        } else {
            ToastUtils.showShortResToastAgain(R.string.notice_no_permission);
        }
    }

    public NoticePublishClickListener(NoticeActivity activity) {
        this.activity = activity;
    }
}
