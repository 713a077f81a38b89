package app.chat.group.create;

import android.view.View;

public final class DismissThenConfirmClick implements View.OnClickListener {

    public final CreateRoomDialog dialog;

    public DismissThenConfirmClick(CreateRoomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CreateRoomDialog roomDialog = dialog;
        // Closes the dialog before the listener runs. The input field is passed as the listener's
        // view so it can read the entered text.
        roomDialog.alertDialog.dismiss();
        View.OnClickListener confirmListener = roomDialog.confirmListener;
        if (confirmListener != null) {
            confirmListener.onClick(roomDialog.contentInput);
        }

    }
}
