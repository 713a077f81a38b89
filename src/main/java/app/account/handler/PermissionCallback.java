/*
 * Reacts to the outcome of the permission request from the basic-info registration screen. A full
 * grant opens avatar selection, and a denial with the all flag set opens the settings page for the
 * listed permissions. Any partial grant or partial denial shows the same toast from a string
 * resource.
 */
package app.account.handler;

import java.util.List;

import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

import app.util.ToastUtils;

public class PermissionCallback implements app.permission.PermissionCallback {

    public final RegisterUserBasicInfoActivity activity;

    public PermissionCallback(RegisterUserBasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> list, boolean all) {
        if (all) {
            app.permission.PermissionRequest.openSettings(activity, list);
        } else {
            ToastUtils.showShortToast(activity.getString(2131821724));
        }
    }

    @Override
    public void onGranted(List<String> list, boolean all) {
        if (all) {
            activity.selectAvatar();
        } else {
            ToastUtils.showShortToast(activity.getString(2131821724));
        }
    }
}
