/*
 * Click handler that forwards every click on its view to the share-video screen's confirmExit,
 * which decides how to leave.
 */
package app.chat.share;

import android.view.View;

import org.prirenia.iimm.chat.ui.systemshare.ShareVideoActivity;

public class ShareVideoClickListener implements View.OnClickListener {
    public final ShareVideoActivity activity;

    public ShareVideoClickListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
