/*
 * Dialog button handler that sends the user to the system page for granting this app the
 * draw-over-other-apps permission. The page is addressed by a package: URI built from the
 * activity's package name.
 */
package app.call

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.util.ToastUtils
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

class OverlayPermissionClickListener(
    private val activity: ImGroupVoiceCallActivity
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
        // If no settings screen can handle the intent, the user is told to turn the setting on by
        // hand, and the app does not crash.
        try {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${activity.packageName}")
            )
            activity.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShortToast("无法打开设置页面，请手动前往设置开启悬浮窗权限")
        }
    }
}
