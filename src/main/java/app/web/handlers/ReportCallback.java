/*
 * Sends a report about the page shown in WebViewActivity once the user picks a reason in
 * ReportDialog.
 */
package app.web.handlers;

import java.util.HashMap;

import app.chat.media.ProgressDialogs;
import app.chat.ui.ReportDialog;
import app.net.request.PostRequest;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.bean.Report;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public final class ReportCallback implements ReportDialog.ReportListener {
    public final WebViewActivity activity;

    public ReportCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReportSelected(Report report) {
        // The form carries the session access token, the URL now loaded and the chosen report id
        // as text.
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("webUrl", activity.getCurrentUrl());
        params.put("reason", String.valueOf(report.getReportId()));
        // The progress dialog shows before the POST is sent; ActionResultCallback then takes the
        // response, with Void as its expected result type.
        ProgressDialogs.show(activity);
        // Posts the report for the current page
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().reportUrl, params)
                .execute(new ActionResultCallback(activity, Void.class));
    }
}
