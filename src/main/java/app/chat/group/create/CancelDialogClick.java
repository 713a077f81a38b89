/*
 * Closes a CreateRoomDialog's underlying alert dialog when its cancel view is tapped; the confirm
 * listener is not called.
 */
package app.chat.group.create;

import android.view.View;

public class CancelDialogClick implements View.OnClickListener {

    public final CreateRoomDialog dialog;

    public CancelDialogClick(CreateRoomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
    }
}
