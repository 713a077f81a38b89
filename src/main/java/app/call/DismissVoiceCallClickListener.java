/*
 * Dialog button listener, shared through the single INSTANCE, that closes whichever dialog it is
 * attached to, whatever button was pressed.
 */
package app.call;

import android.content.DialogInterface;

import org.prirenia.iimm.chat.call.ImVoiceCallActivity;

public final class DismissVoiceCallClickListener implements DialogInterface.OnClickListener {

    public static final DismissVoiceCallClickListener INSTANCE = new DismissVoiceCallClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        int i = ImVoiceCallActivity.zero;
        dialog.dismiss();
    }
}
