/*
 * Runnable for group chats that asks for camera and microphone permission in one request on behalf
 * of a MucChatActivity, and passes the combined outcome to a VideoPermissionCallback bound to that
 * activity.
 */
package app.chat.callbacks;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import app.permission.PermissionRequest;

public final class MucCameraPermission implements Runnable {

    public final MucChatActivity mucActivity;

    public MucCameraPermission(MucChatActivity activity) {
        this.mucActivity = activity;
    }

    @Override
    public final void run() {
        PermissionRequest request = new PermissionRequest(mucActivity);
        request.addPermission("android.permission.CAMERA");
        request.addPermission("android.permission.RECORD_AUDIO");
        request.request(new VideoPermissionCallback(mucActivity));
    }
}
