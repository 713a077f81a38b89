/*
 * Handles clicks in the discover home page's more-actions menu, where only the scan item reacts.
 * It closes the menu and then shows a dialog explaining that scanning needs the camera. The
 * dialog's action is a CameraPermissionRequest bound to the hosting activity.
 */
package app.chat.discover;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.call.callback.CameraPermissionRequest;
import org.prirenia.iimm.chat.R;

import app.util.UiUtils;

import org.prirenia.iimm.chat.ui.MainActivity;

public class CameraPermissionClickListener implements View.OnClickListener {
    public final DiscoverHomeFragment fragment;

    public CameraPermissionClickListener(DiscoverHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.more_action_scan:
            {
                // 关闭菜单并说明相机权限用途
                fragment.moreMenu.dismiss();
                FragmentActivity activity = fragment.getActivity();
                boolean running = MainActivity.isRunning;
                UiUtils.showDialogWithAction(activity,
                        "相机权限申请说明",
                        "扫一扫功能需要使用您的相机来扫描和识别二维码",
                        new CameraPermissionRequest(activity));
                return;
            }
        }
    }
}
