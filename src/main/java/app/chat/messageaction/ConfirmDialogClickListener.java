/*
 * Click handler that opens a ContentConfirmDialog on the target's context, filled with two strings
 * fetched by resource id, and hands the dialog's result to a FindDialogListener bound to the same
 * target.
 */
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

        // A null target fails here with NullPointerException, before any dialog is built.
        Objects.requireNonNull(target);
        ContentConfirmDialog dialog = new ContentConfirmDialog(target.context);
        dialog.setSimpleContent(target.getString(2131820732), target.getString(2131822125), new FindDialogListener(target));
        dialog.show();
    }
}
