/*
 * Positive-button handler for the camera explanation dialog. It dismisses the dialog, then
 * requests the camera permission through PermissionRequest, and ShuoshuoPermissionCallback handles
 * the grant or denial. The system prompt therefore only follows the user's agreement.
 */
package app.circle.business.range;

import android.content.DialogInterface;

import app.permission.PermissionRequest;

import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

public final class CameraPermissionDialogListener implements DialogInterface.OnClickListener {
    public final SendShuoshuoActivity activity;

    public CameraPermissionDialogListener(SendShuoshuoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionRequest permissionRequest = new PermissionRequest(activity);
        permissionRequest.addPermission("android.permission.CAMERA");
        permissionRequest.request(new ShuoshuoPermissionCallback(activity));
    }
}
