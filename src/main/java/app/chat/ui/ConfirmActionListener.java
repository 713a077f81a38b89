/*
 * Wired to the cancel view of NoticeDialog: it closes the dialog, then, if a callback is set,
 * clears the image memory cache for that callback's mainActivity, so the callback must be an
 * ActivityRefListener.
 */
package app.chat.ui;

import android.view.View;

import app.call.callback.ActivityRefListener;
import app.util.UiUtils;

public class ConfirmActionListener implements View.OnClickListener {
    public final NoticeDialog dialog;

    public ConfirmActionListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            UiUtils.clearImageMemoryCache(((ActivityRefListener) dialog.callback).mainActivity);
        }
    }
}
