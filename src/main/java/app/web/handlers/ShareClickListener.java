/*
 * On each click, opens the share menu for the page, giving it the current URL and a
 * ShareMenuCallback bound to the same activity, which carries out the chosen menu action.
 */
package app.web.handlers;

import android.view.View;

import java.util.Objects;

import app.chat.ui.ShareDialog;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

/**
 * 点击了分享
 */
public final class ShareClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    public ShareClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        ShareDialog shareDialog = new ShareDialog(activity, activity.getCurrentUrl(), new ShareMenuCallback(activity));
        shareDialog.show();
    }
}
