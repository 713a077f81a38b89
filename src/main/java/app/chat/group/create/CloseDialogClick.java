/*
 * Closes a CreateRoomDialog's underlying alert dialog when its close view is tapped; the confirm
 * listener is not called.
 */
package app.chat.group.create;

import android.view.View;

public class CloseDialogClick implements View.OnClickListener {

    public final CreateRoomDialog dialog;

    public CloseDialogClick(CreateRoomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
    }
}
