/*
 * Closes the SendTextDialog from its close icon without calling the SendCallback, unlike the
 * cancel and send views.
 */
package app.chat.ui;

import android.view.View;

public class CloseButtonListener implements View.OnClickListener {
    public final SendTextDialog dialog;

    public CloseButtonListener(SendTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
