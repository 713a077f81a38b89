/*
 * On click, opens a fresh ShareDialog for the page URL and hands its menu actions to a new
 * ShareMenuCallback; it differs from WebView2MoreClickListener only in that handler.
 */
package app.web.handlers;

import android.view.View;

import app.chat.ui.ShareDialog;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public final class WebViewReportClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewReportClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShareDialog dialog = new ShareDialog(this.activity, this.activity.getWebUrl(), new ShareMenuCallback(this.activity));
        dialog.show();
    }

}
