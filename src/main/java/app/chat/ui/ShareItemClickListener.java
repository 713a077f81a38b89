package app.chat.ui;

import android.view.View;

/** Runs the action of the page-menu item tapped. */
public final class ShareItemClickListener implements View.OnClickListener {
    public final ShareDialog.ShareItem item;

    public ShareItemClickListener(ShareDialog.ShareItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        item.action.run();
    }
}
