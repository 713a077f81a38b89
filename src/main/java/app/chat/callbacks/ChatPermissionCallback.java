/*
 * Handles the permission result for a chat input mode. Any denial shows the no-permission toast
 * and, when never is true, also passes the denied permissions to PermissionRequest.openSettings. A
 * full grant switches the activity to input type 2 and resets the bottom bar.
 */
package app.chat.callbacks;

import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

public class ChatPermissionCallback implements PermissionCallback {

    public final ChatActivity activity;

    public ChatPermissionCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        ToastUtils.showShortToast(activity.getString(R.string.i_video_no_perssion));
        if (never) {
            PermissionRequest.openSettings(activity, permissions);
        }
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            int requestCode = ChatActivity.requestCode;
            activity.setInputType(2);
            // chatBottomView may be null, so reset is skipped rather than dereferenced.
            if (activity.chatBottomView != null) {
                activity.chatBottomView.reset();
            }
        } else {
            // A partial grant gets the same toast as a denial.
            ToastUtils.showShortToast(activity.getString(R.string.i_video_no_perssion));
        }
    }
}
