/*
 * Opens AddFensaRexActivity for the activity's room once the upload permission check passes;
 * otherwise it shows a no-permission toast. The result returns with request code 10086.
 */
package app.fensarex.ui;

import android.content.Intent;
import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.fensarex.AddFensaRexActivity;
import org.prirenia.iimm.chat.ui.fensarex.FensaRexListActivity;

public class OpenAddFensaRexClickListener implements View.OnClickListener {
    public final FensaRexListActivity activity;

    public OpenAddFensaRexClickListener(FensaRexListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // only allowed when uploads are open to everyone or the user has role 1 or 2
        if (this.activity.uploadPermission != 1) {
            // An uploadPermission of 1 skips the role check; with any other value, the role must
            // be 1 or 2. For example, permission 0 with role 3 is refused.
            int i = this.activity.role;
            if (i != 1 && i != 2) {
                ToastUtils.showShortResToastAgain(R.string.fensarex_no_upload_permission);
                return;
            }
        }
        Intent intent = new Intent(this.activity, AddFensaRexActivity.class);
        intent.putExtra("roomId", this.activity.roomId);
        // The caller's onActivityResult must match request code 10086 to react when the add screen
        // returns.
        this.activity.startActivityForResult(intent, 10086);
    }
}
