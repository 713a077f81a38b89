/*
 * Click handler that closes the share screen it was built with by finishing that activity.
 */
package app.chat.share;

import android.view.View;

import org.prirenia.iimm.chat.ui.systemshare.ShareShuoshuoActivity;

public class ShareCloseClickListener implements View.OnClickListener {
    public final ShareShuoshuoActivity activity;

    public ShareCloseClickListener(ShareShuoshuoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
