package app.chat.messageaction;

import android.view.View;

import java.util.Objects;

import app.chat.ui.ContentConfirmDialog;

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
        ContentConfirmDialog dialog = new ContentConfirmDialog(listener.context);
        dialog.setSimpleContent(listener.getString(2131820732), listener.getString(2131822125), new FindDialogListener(listener));
        dialog.show();
    }
}
