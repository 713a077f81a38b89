/*
 * Click handler that finishes the ShareNewGroup screen it was built with, closing the group picker
 * without further action.
 */
package app.share.ui;

import android.view.View;

import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

public class ShareNewGroupCloseListener implements View.OnClickListener {
    public final ShareNewGroup activity;

    public ShareNewGroupCloseListener(ShareNewGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
