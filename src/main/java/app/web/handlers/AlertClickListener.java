/*
 * Passes a click on the view it is attached to on to the web page activity's handleAlertClick,
 * which does the actual work.
 */
package app.web.handlers;

import android.view.View;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

/**
 * 点击后交由页面处理
 */
public class AlertClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    public AlertClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String tag = WebViewActivity.TAG;
        activity.handleAlertClick();
    }
}
