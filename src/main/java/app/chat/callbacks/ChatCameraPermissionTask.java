/*
 * Runnable that asks for camera and microphone permission in one request on behalf of a
 * ChatActivity and passes the combined outcome to a ChatPermissionCallback bound to that same
 * activity; each run builds a new request.
 */
package app.chat.callbacks;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

import app.permission.PermissionRequest;

public final class ChatCameraPermissionTask implements Runnable {
    public final ChatActivity activity;

    public ChatCameraPermissionTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PermissionRequest request = new PermissionRequest(activity);
        request.addPermission("android.permission.CAMERA");
        request.addPermission("android.permission.RECORD_AUDIO");
        request.request(new ChatPermissionCallback(activity));
    }
}
