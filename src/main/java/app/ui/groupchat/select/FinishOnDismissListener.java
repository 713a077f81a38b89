/*
 * Dialog dismiss listener that finishes SelectContactsActivity. Because Dialog.cancel also
 * dismisses, any way the dialog closes ends the activity.
 */
package app.ui.groupchat.select;

import android.content.DialogInterface;

import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    public final SelectContactsActivity activity;

    public FinishOnDismissListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
