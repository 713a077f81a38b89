/*
 * Click handler that closes the life-circle share screen by finishing its activity, with no result
 * set.
 */
package app.share.ui;

import android.view.View;

import org.prirenia.iimm.chat.ui.share.ShareLifeCircleActivity;

public class ShareLifeCircleCloseListener implements View.OnClickListener {
    public final ShareLifeCircleActivity activity;

    public ShareLifeCircleCloseListener(ShareLifeCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
