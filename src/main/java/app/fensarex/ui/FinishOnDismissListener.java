/*
 * Dismiss listener that finishes the AddFensaRexActivity it was built with whenever its dialog is
 * dismissed, whatever caused the dismissal.
 */
package app.fensarex.ui;

import android.content.DialogInterface;

import org.prirenia.iimm.chat.ui.fensarex.AddFensaRexActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final AddFensaRexActivity activity;

    public FinishOnDismissListener(AddFensaRexActivity addFensaRexActivity) {
        this.activity = addFensaRexActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
