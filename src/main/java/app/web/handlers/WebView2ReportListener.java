/*
 * Sends the report reason the user picked in ReportDialog to the server's report endpoint.
 */
package app.web.handlers;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.bean.Report;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

import app.chat.media.ProgressDialogs;
import app.chat.ui.ReportDialog;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

public final class WebView2ReportListener implements ReportDialog.ReportListener {
    public final WebViewActivity activity;

    public WebView2ReportListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReportSelected(Report report) {
        Map<String, String> param = new HashMap<>();
        // Form fields are the access token, the page URL and the report's id as text; for example,
        // id 3 becomes "3".
        param.put("access_token", activity.coreManager.selfStatus.accessToken);

        param.put("webUrl", activity.getWebUrl());
        param.put("reason", String.valueOf(report.getReportId()));
        // The progress dialog opened here stays up until WebView2ReportCallback dismisses it, on
        // error or on response.
        ProgressDialogs.show(activity);
        TextHelper.configureAndBuild(new PostRequest(), this.activity.coreManager.getConfig().reportUrl, param).execute(new WebView2ReportCallback(this.activity, Void.class));
    }
}
