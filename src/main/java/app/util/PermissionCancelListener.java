package app.util;

import android.content.DialogInterface;

/** The rationale dialog's cancel button: only closes it. */
public final class PermissionCancelListener implements DialogInterface.OnClickListener {
    public static final PermissionCancelListener INSTANCE = new PermissionCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
