/*
 * Closes whichever dialog was clicked, whatever button was pressed. It keeps no state, so the
 * single shared INSTANCE can serve every dialog.
 */
package app.account.handler;

import android.content.DialogInterface;

public final class DismissDialogListener
        implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE;

    static {
        INSTANCE = new DismissDialogListener();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public DismissDialogListener() {
        super();
    }
}
