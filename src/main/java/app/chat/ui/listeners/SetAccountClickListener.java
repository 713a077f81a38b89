/*
 * Validates the account typed on SetAccountActivity and submits it. An empty value, or anything
 * other than exactly six digits, gets a toast. Otherwise a progress dialog is shown, and the
 * access token and account are posted to setAccountUrl, with SetAccountCallback handling the
 * reply.
 */
package app.chat.ui.listeners;

import app.chat.media.ProgressDialogs;
import app.ui.base.AppSession;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.SetAccountActivity;

public final class SetAccountClickListener implements View.OnClickListener {
    public final SetAccountActivity activity;

    public SetAccountClickListener(SetAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String account = this.activity.accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)){
            ToastUtils.showShortToast(this.activity.getString(R.string.tip_alias_empty));
        } else if (!this.activity.accountEdit.getText().toString().trim().matches("^[0-9]{6}$")) {
            ToastUtils.showShortToast("请输入6位数字账号");
        } else {
            // SetAccountCallback dismisses the dialog opened here in both onError and onResponse.
            ProgressDialogs.show(this.activity);
            Map<String, String> scmParams = new HashMap<>();
            TextHelper.configureAndBuild(
                    TextHelper.putTwoAndCreate(scmParams, "access_token", AppSession.getSelfStatus(this.activity.context).accessToken, "account", account),
                    this.activity.coreManager.getConfig().setAccountUrl, scmParams)
                    .execute(new SetAccountCallback(this.activity, Void.class, account));
        }
    }
}
