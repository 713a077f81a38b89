/*
 * Permission callback for recording video from the chat screen. Only a full grant resets the
 * chat's bottom input view and opens the video recorder. A denial shows a toast asking for the
 * permission.
 */
package app.chat.callbacks;

import android.content.Intent;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.video.VideoRecorderActivity;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.util.ToastUtils;

public class ChatVideoPermissionCallback implements PermissionCallback {
    public final ChatActivity activity;

    public ChatVideoPermissionCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> deniedPermissions, boolean hasAlwaysDeniedPermission) {
        ToastUtils.showShortToast(activity.getString(R.string.need_permission_to_record_video));
        // An ordinary denial shows only the toast, so the permission can be requested again. A
        // permanent one opens the settings screen for the denied permissions.
        if (hasAlwaysDeniedPermission) {
            PermissionRequest.openSettings(activity, deniedPermissions);
        }
    }

    @Override
    public void onGranted(List<String> acceptedPermissions, boolean isGrantedAll) {
        // A partial grant is treated as a denial. The bottom view is reset before the recorder
        // opens.
        if (isGrantedAll) {
            activity.chatBottomView.reset();
            Intent intent = new Intent(activity, VideoRecorderActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.showShortToast(activity.getString(R.string.need_permission_to_record_video));
        }

    }
}
