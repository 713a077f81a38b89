package app.web.handlers;

import android.view.View;

import org.prirenia.iimm.chat.ui.tool.MainAlertWebViewActivity;

/**
 * 点击后交由页面处理
 */
public class AlertClickListener implements View.OnClickListener {
    private final MainAlertWebViewActivity activity;

    public AlertClickListener(MainAlertWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Click handling is left entirely to the activity. The clicked view is ignored.
     */
    @Override
    public void onClick(View view) {
        MainAlertWebViewActivity activity = this.activity;
        String tag = MainAlertWebViewActivity.TAG;
        activity.handleAlertClick();
    }
}
