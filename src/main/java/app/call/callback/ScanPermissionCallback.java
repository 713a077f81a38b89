/*
 * Reacts to a permission request made for scanning. When onGranted is called with all set, it
 * starts the QR scanner for a result. When onDenied is called with all set, it opens settings for
 * the listed permissions. Every other case only shows a need-permission toast.
 */
package app.call.callback;

import android.app.Activity;
import android.content.Intent;

import com.example.qrcode.ScannerActivity;

import java.util.List;

import org.prirenia.iimm.chat.R;

import app.chat.util.ChatUtils;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.util.ToastUtils;

public class ScanPermissionCallback implements PermissionCallback {

    public final Activity activity;

    public ScanPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean all)
    {
        if (all) {
            PermissionRequest.openSettings(this.activity, permissions);
            return;
        }
        ToastUtils.showShortToast(activity.getString(R.string.tip_need_permission));
    }

    @Override
    public void onGranted(List<String> permissions, boolean all)
    {
        if (all) {
            Intent intent = new Intent(this.activity, ScannerActivity.class);
            // Frame sizes are given in dp and converted to pixels for the current display, giving
            // a 200 by 200 dp frame placed 100 dp from the top.
            intent.putExtra("scan_frame_width", ChatUtils.dpToPx(this.activity,200.0F));
            intent.putExtra("scan_frame_height", ChatUtils.dpToPx(this.activity,200.0F));
            intent.putExtra("scan_frame_top_padding", ChatUtils.dpToPx(this.activity,100.0F));
            intent.putExtra("is_enable_scan_from_pic", true);
            // 0x378 (888) is the request code that onActivityResult receives with the scan result.
            this.activity.startActivityForResult(intent, 0x378);
            return;
        }
        ToastUtils.showShortToast(activity.getString(R.string.tip_need_permission));
    }


}
