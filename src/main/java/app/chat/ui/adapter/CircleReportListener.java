/*
 * Reports the author of the circle message at a stored position. After a reason is chosen, it
 * posts the token, the author's id and the reason id to the report URL from the app config.
 */
package app.chat.ui.adapter;

import java.util.HashMap;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.Report;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

import app.chat.ui.ChatReportDialog;
import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.util.text.TextHelper;

public class CircleReportListener implements ChatReportDialog.ReportCallback {
    public final int position;
    public final CircleAdapter owner;

    public CircleReportListener(CircleAdapter circleFragment, int position) {
        this.owner = circleFragment;
        this.position = position;
    }

    @Override
    public void onReportSelected(Report report) {
        // The index was fixed when the listener was built, so it reads the message at that index
        // now. A null entry skips the request.
        PublicMessage publicMessage = this.owner.messages.get(this.position);
        if (publicMessage != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", this.owner.session.selfStatus.accessToken);
            params.put("toUserId", publicMessage.getUserId());
            params.put("reason", String.valueOf(report.getReportId()));
            // The reply goes to ResultToastCallback, unlike ChatReportListener, which uses
            // ResultMessageCallback.
            TextHelper.configureAndBuild(new PostRequest(), AppSession.getConfig(MyApplication.instance).reportUrl, params)
                    .execute(new ResultToastCallback(this.owner, Void.class));
        }
    }
}
