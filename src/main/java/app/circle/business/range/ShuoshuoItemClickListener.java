/*
 * Handles taps on the image grid of SendShuoshuoActivity. A cell whose view type is 1 leads to
 * activity.onSuccess(), but only once the camera permission is granted. Without that permission, a
 * non-cancelable explanation dialog appears: its confirm button requests the permission and its
 * cancel button just dismisses it. Any other cell opens an ImageActionDialog for that index.
 */
package app.circle.business.range;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import app.chat.ui.ImageActionDialog;
import androidx.core.content.PermissionChecker;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

public class ShuoshuoItemClickListener implements AdapterView.OnItemClickListener {
    public final SendShuoshuoActivity activity;

    public ShuoshuoItemClickListener(SendShuoshuoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (activity.imageAdapter.getItemViewType(index) == 1) {
            // 请求相机权限
            if (PermissionChecker.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(activity)
                        .setTitle("权限申请说明")
                        .setMessage("示例应用需要申请以下权限：\n\n" +
                                "· 相机权限：用于拍摄照片发布到生活动态\n\n" +
                                "请在接下来的系统弹窗中点击\"允许\"以正常使用该功能。")
                        .setPositiveButton("确定", new CameraPermissionDialogListener(activity))
                        .setNegativeButton("取消", DismissDialogListener.INSTANCE)
                        .setCancelable(false)
                        .show();
                // Returning here leaves onSuccess() to ShuoshuoPermissionCallback.onGranted, after
                // the user grants access.
                return;
            }
            activity.onSuccess();
        } else {
            ImageActionDialog dialog = new ImageActionDialog(activity, activity.getString(R.string.image_watch), activity.getString(R.string.image_delete), activity.getString(R.string.course_edit_done));
            ShuoshuoDialogListener adapter = new ShuoshuoDialogListener(activity, index, dialog);
            // One ShuoshuoDialogListener serves as both the dialog's adapter and its listener, and
            // carries index so that actions apply to the tapped image.
            dialog.adapter = adapter;
            dialog.listener = adapter;
            dialog.show();
        }
    }
}
