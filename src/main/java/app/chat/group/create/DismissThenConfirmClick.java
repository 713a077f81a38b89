/*
 * Closes a CreateRoomDialog and then passes its input view, not the text, to confirmListener.
 */
package app.chat.group.create;

import android.view.View;

public final class DismissThenConfirmClick implements View.OnClickListener {

    public final CreateRoomDialog dialog;

    public DismissThenConfirmClick(CreateRoomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.alertDialog.dismiss();
        View.OnClickListener confirmListener = dialog.confirmListener;
        // With a null listener the dialog still ends up closed.
        if (confirmListener != null) {
            confirmListener.onClick(dialog.contentInput);
        }

    }
}
