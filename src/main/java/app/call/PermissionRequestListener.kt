/*
 * Dialog button handler that closes the dialog and then requests the single given permission. The
 * result comes back to the activity under requestCode.
 */
package app.call

import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import org.prirenia.iimm.chat.call.ImVideoCallActivity

class PermissionRequestListener(val activity: ImVideoCallActivity, val permission: String, val requestCode:Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }
}
