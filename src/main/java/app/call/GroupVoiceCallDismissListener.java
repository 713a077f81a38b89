/*
 * Dialog button handler that only dismisses the dialog; one shared INSTANCE serves every dialog
 * since it holds no state.
 */
package app.call;

import android.content.DialogInterface;

public final class GroupVoiceCallDismissListener implements DialogInterface.OnClickListener {
    public static final GroupVoiceCallDismissListener INSTANCE = new GroupVoiceCallDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
