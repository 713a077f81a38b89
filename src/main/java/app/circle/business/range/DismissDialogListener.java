/*
 * A shared, stateless dialog button handler that only dismisses the dialog; its single INSTANCE is
 * the cancel button of the camera explanation dialog.
 */
package app.circle.business.range;

import android.content.DialogInterface;

import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
