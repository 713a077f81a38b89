/*
 * Dialog button handler that closes the dialog and opens the system overlay permission screen for
 * this app's package. If that settings screen cannot be started, a short toast asks the user to
 * enable the overlay permission by hand.
 */
package app.call

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.util.ToastUtils
import org.prirenia.iimm.chat.call.ImVideoCallActivity

class OverlayPermissionListener(val activity: ImVideoCallActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        try {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()))
            activity.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShortToast("无法打开设置页面，请手动前往设置开启悬浮窗权限")
        }
    }
}
