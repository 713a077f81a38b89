/*
 * Runnable that asks for microphone permission alone on behalf of a ChatActivity and passes the
 * outcome to a MicPermissionCallback bound to that activity; each run builds a new request.
 */
package app.chat.callbacks;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

import app.permission.PermissionRequest;

public final class ChatRecordPermission implements Runnable {
    public final ChatActivity activity;

    public ChatRecordPermission(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PermissionRequest request = new PermissionRequest(activity);
        request.addPermission("android.permission.RECORD_AUDIO");
        request.request(new MicPermissionCallback(activity));
    }
}
