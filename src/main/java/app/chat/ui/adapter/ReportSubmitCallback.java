/*
 * Sends a report against the author of the circle post at the captured position once the user
 * picks a reason in the report dialog. The reply is handled by ToastResultCallback.
 */
package app.chat.ui.adapter;

import java.util.HashMap;

import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.util.text.TextHelper;
import app.chat.ui.ChatReportDialog;
import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.Report;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

public class ReportSubmitCallback implements ChatReportDialog.ReportCallback {
    public final CircleAdapter owner;
    public final int position;

    public ReportSubmitCallback(CircleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override // app.chat.ui.ChatReportDialog.ReportCallback
    public void onReportSelected(Report report) {
        useParams(this.owner, this.position, report);
    }

    private static void useParams(CircleAdapter owner, int position, Report report) {
        // The position is read from owner.messages when the reason is picked, not when the dialog
        // was opened.
        PublicMessage messageWrapper = owner.messages.get(position);
        // A null entry at that position sends nothing.
        if (messageWrapper != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", owner.session.selfStatus.accessToken);
            // The report targets the post's author, with the chosen report id as the reason.
            params.put("toUserId", messageWrapper.getUserId());
            params.put("reason", String.valueOf(report.getReportId()));
            // The url is reportUrl from the application-wide session, while the token comes from
            // the adapter's session.
            TextHelper.configureAndBuild(new PostRequest(), AppSession.getConfig(MyApplication.instance).reportUrl, params).execute(new ToastResultCallback(owner, Void.class));
        }
    }
}
