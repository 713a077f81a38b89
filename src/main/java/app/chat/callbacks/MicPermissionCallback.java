/*
 * Handles the microphone permission result for the chat screen. Any denial shows a fixed toast
 * asking to enable the microphone and, when never is true, also calls
 * PermissionRequest.openSettings with the permissions. A full grant switches the activity to input
 * type 1 and resets the bottom bar if it exists.
 */
package app.chat.callbacks;

import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

public class MicPermissionCallback implements PermissionCallback {
    public final ChatActivity activity;

    public MicPermissionCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        ToastUtils.showShortToast("请开启麦克风权限");
        if (never) {
            PermissionRequest.openSettings(activity, permissions);
        }
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            int requestCode = ChatActivity.requestCode;
            activity.setInputType(1);
            if (activity.chatBottomView != null) {
                activity.chatBottomView.reset();
            }
        } else {
            // A partial grant shows the same toast as a denial.
            ToastUtils.showShortToast("请开启麦克风权限");
        }
    }
}
