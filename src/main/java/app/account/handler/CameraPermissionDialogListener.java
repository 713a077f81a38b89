/*
 * Handles a click on a dialog on the basic-info registration screen. It closes the dialog,
 * requests the camera permission and passes the outcome to PermissionCallback, which opens avatar
 * selection when the permission is fully granted.
 */
package app.account.handler;

import android.content.DialogInterface;

import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

public final class CameraPermissionDialogListener implements DialogInterface.OnClickListener {

    public final RegisterUserBasicInfoActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        app.permission.PermissionRequest request = new app.permission.PermissionRequest(activity);
        request.addPermission("android.permission.CAMERA");
        request.request(
                new PermissionCallback(activity));
    }

    public CameraPermissionDialogListener(RegisterUserBasicInfoActivity activity_) {
        activity = activity_;
    }
}
