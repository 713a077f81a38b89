/*
 * Dialog button handler that only dismisses its dialog; the stateless shared INSTANCE can serve
 * every dialog.
 */
package app.call;

import android.content.DialogInterface;

public final class VoiceCallDismissListener implements DialogInterface.OnClickListener {
    public static final VoiceCallDismissListener INSTANCE = new VoiceCallDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
