/*
 * Click handler that closes the new-group share screen by finishing the activity, with no
 * confirmation step.
 */
package app.chat.share;

import android.view.View;

import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

public class ShareNewGroupCloseClickListener implements View.OnClickListener {
    public final ShareNewGroup activity;

    public ShareNewGroupCloseClickListener(ShareNewGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
