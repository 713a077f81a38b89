/*
 * Dialog button handler that dismisses the explanation dialog and asks the system for one
 * permission. The answer comes back to the activity's onRequestPermissionsResult tagged with
 * requestCode, which is how the activity tells this request apart.
 */
package app.call

import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

class PermissionRequestClickListener(
    private val activity: ImGroupVoiceCallActivity,
    private val permission: String,
    private val requestCode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(permission),
            requestCode
        )
    }
}
