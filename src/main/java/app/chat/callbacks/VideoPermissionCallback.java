/*
 * Handles the permission result before video recording from a MucChatActivity. A full grant resets
 * the bottom bar and starts VideoRecorderActivity. A partial grant or plain denial shows the
 * no-permission toast, and a never-ask-again denial calls PermissionRequest.openSettings without a
 * toast.
 */
package app.chat.callbacks;

import android.content.Intent;

import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.video.VideoRecorderActivity;

public class VideoPermissionCallback implements PermissionCallback {
    public final MucChatActivity activity;

    public VideoPermissionCallback(MucChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (never) {
            PermissionRequest.openSettings(activity, permissions);
        } else {
            ToastUtils.showShortToast(activity.getString(R.string.i_video_no_perssion));
        }
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            activity.chatBottomView.reset();
            Intent intent = new Intent(activity, VideoRecorderActivity.class);
            // startActivity is used rather than startActivityForResult, so the recorder returns no
            // result code to this activity.
            activity.startActivity(intent);
        } else {
            ToastUtils.showShortToast(activity.getString(R.string.i_video_no_perssion));
        }
    }
}
