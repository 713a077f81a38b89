/*
 * On a grant, starts the system camera with BasicInfoEditActivity.REQUEST_PHOTO, so the photo
 * comes back through that activity's result handling under that code. On a denial, the never flag
 * chooses between opening the settings screen for the refused permissions and a toast.
 */
package app.chat.ui.listeners;

import android.content.Intent;
import android.provider.MediaStore;

import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.BasicInfoEditActivity;

/**
 * The camera granted: a photo taken becomes the avatar. Refused for good: the settings screen;
 * else a hint.
 */
public class CameraPermissionCallback implements PermissionCallback {
    public final BasicInfoEditActivity activity;

    public CameraPermissionCallback(BasicInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // The permissions list and the all flag are not read, so any grant starts the camera.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), BasicInfoEditActivity.REQUEST_PHOTO);
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (never) {
            PermissionRequest.openSettings(activity, permissions);
            return;
        }
        ToastUtils.showShortToast(activity.getString(R.string.tip_need_permission));
    }
}
