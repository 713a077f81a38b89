/*
 * Stateless cancel listener that dismisses whichever dialog was cancelled, so the single INSTANCE
 * can be attached to any number of dialogs.
 */
package n.f.a.a.w.settings.groupmsg;

import android.content.DialogInterface;

import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatActivityForSendGroup;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public static final DismissOnCancelListener INSTANCE = new DismissOnCancelListener();

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int requestCode = ChatActivityForSendGroup.requestCode;
        dialogInterface.dismiss();
    }
}
