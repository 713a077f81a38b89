/*
 * Runnable that asks for the camera permission on behalf of the held activity and passes the
 * outcome to a ScanPermissionCallback built for that same activity.
 */
package app.call.callback;

import android.app.Activity;

import app.permission.PermissionRequest;

public final class CameraPermissionRequest implements Runnable {
    public final Activity activity;

    public CameraPermissionRequest(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PermissionRequest permissionRequest = new PermissionRequest(this.activity);
        permissionRequest.addPermission("android.permission.CAMERA");
        permissionRequest.request(new ScanPermissionCallback(this.activity));
    }
}
