/*
 * Closes the ActionSheetDialog on click; when its listener is set, it must be a ShareTargetItem,
 * because the cast throws ClassCastException otherwise.
 */
package app.chat.ui;

import android.view.View;

import app.chat.discover.ShareTargetItem;
import app.chat.group.create.ActionSheetDialog;

public final class CancelClickListener implements View.OnClickListener {
    public final ActionSheetDialog dialog;

    public CancelClickListener(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            ShareTargetItem item = (ShareTargetItem) dialog.listener;
        }
    }
}
