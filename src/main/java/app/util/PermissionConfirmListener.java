package app.util;

import android.content.DialogInterface;

/** The rationale dialog's confirm button: goes on to the system's permission request. */
public final class PermissionConfirmListener implements DialogInterface.OnClickListener {
    public final PermissionRequester requester;

    public PermissionConfirmListener(PermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        requester.request();
    }
}
