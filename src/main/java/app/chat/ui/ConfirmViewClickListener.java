package app.chat.ui;

import android.view.View;

public class ConfirmViewClickListener implements View.OnClickListener {
    public final ContentConfirmDialog dialog;

    public ConfirmViewClickListener(ContentConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even without a callback. When one is set, onConfirm runs after
        // dismiss.
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
