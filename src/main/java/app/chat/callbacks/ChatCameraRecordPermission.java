package app.chat.callbacks;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

import app.permission.PermissionRequest;

/**
 * Asks for camera and microphone in a single request, and ChatVideoPermissionCallback receives the
 * combined outcome.
 */
public final class ChatCameraRecordPermission implements Runnable {
    public final ChatActivity activity;

    public ChatCameraRecordPermission(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PermissionRequest r = new PermissionRequest(activity);
        r.addPermission("android.permission.CAMERA");
        r.addPermission("android.permission.RECORD_AUDIO");
        r.request(new ChatVideoPermissionCallback(activity));
    }
}
