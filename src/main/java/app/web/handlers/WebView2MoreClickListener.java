/*
 * On click, opens a fresh ShareDialog for the page URL and hands its menu actions to a new
 * WebView2MenuListener, so each click gets its own dialog and listener.
 */
package app.web.handlers;

import android.view.View;

import app.chat.ui.ShareDialog;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public final class WebView2MoreClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebView2MoreClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShareDialog dialog = new ShareDialog(this.activity, this.activity.getWebUrl(), new WebView2MenuListener(this.activity));
        dialog.show();
    }
}
