package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialog helpers.
 */
public class DialogUtil {
    /** The plain alert dialog builder, in the app's dialog style. */
    public static class AlertDialogBuilder extends AlertDialog.Builder {
        public AlertDialogBuilder(Context context) {
            super(context);
        }
    }
}
