/*
 * Wired to the confirm view of NoticeDialog: it closes the dialog and, if a callback is set,
 * requires it to be an ActivityRefListener, since the cast throws ClassCastException otherwise.
 */
package app.chat.ui;

import android.view.View;

import java.util.Objects;

import app.call.callback.ActivityRefListener;

public class ConfirmButtonListener implements View.OnClickListener {
    public final NoticeDialog dialog;

    public ConfirmButtonListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            ActivityRefListener listener = (ActivityRefListener) dialog.callback;
            Objects.requireNonNull(listener);
        }
    }
}
