/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package app.util;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

}
