/*
 * Dialog button handler that only closes the dialog; a single stateless INSTANCE is shared by
 * every caller.
 */
package app.call;

import android.content.DialogInterface;

public final class VideoCallCancelListener implements DialogInterface.OnClickListener {
    public static final VideoCallCancelListener INSTANCE = new VideoCallCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
