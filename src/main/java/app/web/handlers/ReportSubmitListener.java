/*
 * Submits a report on the current web page once the user picks a reason in the report dialog.
 */
package app.web.handlers;

import java.util.HashMap;
import java.util.Objects;

import org.prirenia.iimm.chat.bean.Report;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

import app.chat.media.ProgressDialogs;
import app.chat.ui.ReportDialog;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

/**
 * 举报对话框的选择回调，提交举报
 */
public final class ReportSubmitListener implements ReportDialog.ReportListener {
    private final WebViewActivity activity;

    public ReportSubmitListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReportSelected(Report report) {
        Objects.requireNonNull(this.activity);
        // The form holds the user's access token, the page URL, and the report id as a string as
        // the reason; for example, id 3 is sent as "3".
        HashMap params = new HashMap();
        params.put("access_token", this.activity.coreManager.selfStatus.accessToken);
        params.put("webUrl", this.activity.getCurrentUrl());
        params.put("reason", String.valueOf(report.getReportId()));

        // The progress dialog is shown before the POST to webReportUrl starts, and the result goes
        // to WebView2ReportCallback.
        ProgressDialogs.show(this.activity);
        TextHelper.configureAndBuild(new PostRequest(), this.activity.coreManager.getConfig().webReportUrl, params).execute(new WebView2ReportCallback(this.activity, Void.class));
    }
}
