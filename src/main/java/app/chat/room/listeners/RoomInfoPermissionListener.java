/*
 * Reacts to the outcome of a runtime permission request made from the group info screen, and shows
 * the quit/dissolve options only when every requested permission was granted.
 */
package app.chat.room.listeners;

import android.widget.TextView;

import app.chat.ui.OptionsDialog;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.util.ToastUtils;

import java.util.List;

import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

public class RoomInfoPermissionListener implements PermissionCallback {
    public final RoomInfoActivity activity;

    public RoomInfoPermissionListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissionList, boolean allGranted) {
        // When the flag is true, the user is sent to the system settings for the listed
        // permissions; otherwise only a short toast with a fixed string resource is shown.
        if (allGranted) {
            PermissionRequest.openSettings(activity, permissionList);
        } else {
            ToastUtils.showShortToast(activity.getString(2131821724));
        }
    }

    @Override
    public void onGranted(List<String> permissionList, boolean allGranted) {
        // A partial grant gets the same toast as a denial. A full grant shows an options dialog
        // whose quit and dissolve buttons call the activity's static group actions, while cancel
        // does nothing.
        if (allGranted) {
            final OptionsDialog optionsDialog = new OptionsDialog(activity, new OptionsDialog.OptionsDialogListener() {
                @Override
                public void onQuitGroup(TextView view) {
                    RoomInfoActivity.quitGroup(activity);
                }

                @Override
                public void onDissolveGroup(TextView view) {
                    RoomInfoActivity.dissolveGroup(activity);
                }

                @Override
                public void onCancel(TextView view) {
                }
            });
            optionsDialog.show();
        } else {
            ToastUtils.showShortToast(activity.getString(2131821724));
        }
    }
}
