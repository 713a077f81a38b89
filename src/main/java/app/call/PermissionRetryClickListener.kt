/*
 * Retry button for a permission-failure dialog: closes the dialog and asks again for the same
 * single permission with the same request code. The answer comes back through the activity's
 * permission result callback under that code.
 */
package app.call

import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import org.prirenia.iimm.chat.call.ImVoiceCallActivity

/** Listener for permission failure dialog: retry. */
internal class PermissionRetryClickListener(
    private val activity: ImVoiceCallActivity,
    private val permission: String,
    private val requestCode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }
}
