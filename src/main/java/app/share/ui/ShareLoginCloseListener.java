/*
 * Click handler that closes the share-login screen by finishing its activity; no login request is
 * sent.
 */
package app.share.ui;

import android.view.View;

import org.prirenia.iimm.chat.ui.share.ShareLoginActivity;

public class ShareLoginCloseListener implements View.OnClickListener {
    public final ShareLoginActivity activity;

    public ShareLoginCloseListener(ShareLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
