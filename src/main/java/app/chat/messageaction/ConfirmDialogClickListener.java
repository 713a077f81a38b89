package app.chat.messageaction;

import android.view.View;

import java.util.Objects;

import app.chat.ui.ConfirmDialog2;

public final class ConfirmDialogClickListener implements View.OnClickListener {

    public final FindListener target;

    public ConfirmDialogClickListener(FindListener target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        FindListener listener = target;

        Objects.requireNonNull(listener);
        // Builds a new dialog on every click, with FindDialogListener passed in as its listener.
        ConfirmDialog2 dialog = new ConfirmDialog2(listener.context);
        dialog.setSimpleContent(listener.getString(2131820732), listener.getString(2131822125), new FindDialogListener(listener));
        dialog.show();
    }
}
