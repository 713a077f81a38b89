/*
 * Dialog button handler that closes the dialog and then requests the CAMERA permission for the
 * basic-info screen, passing the outcome to CameraPermissionCallback.
 */
package app.chat.ui.listeners;

import android.Manifest;
import android.content.DialogInterface;

import app.permission.PermissionRequest;

import org.prirenia.iimm.chat.ui.me.BasicInfoEditActivity;

/**
 * 相机权限申请点击监听器
 */
public final class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    public final BasicInfoEditActivity activity;

    public CameraPermissionClickListener(BasicInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first for any button; which is not checked.
        dialog.dismiss();
        PermissionRequest request = new PermissionRequest(activity);
        request.addPermission(Manifest.permission.CAMERA);
        request.request(new CameraPermissionCallback(activity));
    }
}
