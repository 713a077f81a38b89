/*
 * Dialog button handler that just dismisses the dialog; its one shared INSTANCE holds no state, so
 * any dialog can use it.
 */
package app.call;

import android.content.DialogInterface;

public final class VideoCallDismissListener implements DialogInterface.OnClickListener {
    public static final VideoCallDismissListener INSTANCE = new VideoCallDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
