/*
 * Click handler that opens the shared item's URL in the in-app WebViewActivity.
 */
package app.share.ui;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.share.ShareLifeCircleActivity;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public class ShareLifeCircleWebListener implements View.OnClickListener {
    public final ShareLifeCircleActivity activity;

    public ShareLifeCircleWebListener(ShareLifeCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, WebViewActivity.class);
        // The link is read from activity.shareInfo at click time, so shareInfo must be set before
        // the view can be clicked.
        it.putExtra("url", activity.shareInfo.getUrl());
        activity.context.startActivity(it);
    }
}
