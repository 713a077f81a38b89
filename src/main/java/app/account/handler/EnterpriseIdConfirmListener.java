/*
 * Saves the enterprise ID typed into the hidden switch dialog, clears the stored confirmation flag
 * and restarts the app from the splash screen so the next login uses the new ID.
 */
package app.account.handler;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.ui.SplashActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;

public class EnterpriseIdConfirmListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final EditText input;

    public EnterpriseIdConfirmListener(LoginActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A blank or whitespace-only entry falls back to "10000", so a stored ID is never empty
        // after confirming.
        String newId = TextHelper.getTrimmedText(this.input);
        if (TextUtils.isEmpty(newId)) {
            newId = "10000";
        }

        UiUtils.saveString(this.activity, "server_id", newId);
        // The companion "server_id_ok" value is emptied, which resets any earlier confirmation
        // tied to the previous ID.
        UiUtils.saveString(this.activity, "server_id_ok", "");
        if (this.activity.serverIdEdit != null) {
            this.activity.serverIdEdit.setText(newId);
        }

        ToastUtils.showShortToast("企业ID已切换为：" + newId + "，请重新登录");

        Intent reboot = new Intent(this.activity, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every existing screen, so the app restarts from
        // the splash screen instead of returning to the old login.
        reboot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(reboot);
        this.activity.finish();
    }
}
