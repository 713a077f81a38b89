/*
 * Receives the camera permission outcome. On grant it calls activity.onSuccess(). On denial it
 * shows a toast from a string resource, and when the user chose never to ask again it passes the
 * denied permissions to PermissionRequest.openSettings.
 */
package app.circle.business.range;

import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

public class ShuoshuoPermissionCallback implements PermissionCallback {
    public final SendShuoshuoActivity activity;

    public ShuoshuoPermissionCallback(SendShuoshuoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> list, boolean neverAskAgain) {
        ToastUtils.showShortToast(activity.getString(2131821717));
        if (neverAskAgain) {
            PermissionRequest.openSettings(activity, list);
        }
    }

    @Override
    public void onGranted(List<String> list, boolean all) {
        activity.onSuccess();
    }
}
