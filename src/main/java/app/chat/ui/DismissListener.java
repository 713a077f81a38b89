/*
 * Click handler that dismisses the ContactSelectPopup it holds, whichever view was clicked.
 */
package app.chat.ui;

import android.view.View;

public class DismissListener implements View.OnClickListener {

    public final ContactSelectPopup dialog;

    public DismissListener(ContactSelectPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
