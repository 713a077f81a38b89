/*
 * Dialog button handler that just dismisses its dialog; the shared INSTANCE works for any dialog
 * because it keeps no state.
 */
package app.call;

import android.content.DialogInterface;

public final class GroupVoiceCallExitListener implements DialogInterface.OnClickListener {
    public static final GroupVoiceCallExitListener INSTANCE = new GroupVoiceCallExitListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
