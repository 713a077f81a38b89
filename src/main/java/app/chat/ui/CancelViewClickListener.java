package app.chat.ui;

import android.view.View;

public class CancelViewClickListener implements View.OnClickListener {
    public final ContentConfirmDialog dialog;

    public CancelViewClickListener(ContentConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even without a callback. When one is set, onCancel runs after dismiss.
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }
}
