/*
 * Dismiss listener bound to the main activity; it keeps the activity reference but does nothing on
 * dismissal, so attaching it changes no behaviour.
 */
package app.call.callback;

import android.content.DialogInterface;

import org.prirenia.iimm.chat.ui.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public DialogDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // nothing to do when the dialog is dismissed
    }
}
