/*
 * Click handler that forwards every click on its view to the share-file screen's confirmExit,
 * which decides how to leave.
 */
package app.chat.share;

import android.view.View;

import org.prirenia.iimm.chat.ui.systemshare.ShareFileActivity;

public class ShareFileClickListener implements View.OnClickListener {
    public final ShareFileActivity activity;

    public ShareFileClickListener(ShareFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
