/*
 * Validates the new and confirmation password fields, then posts a reset-password request. The
 * response goes to SetPasswordResponseCallback, which is the only place the progress dialog opened
 * here is dismissed.
 */
package app.account.handler;

import android.util.ArrayMap;
import android.view.View;

import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;
import app.chat.util.ChatUtils;
import org.prirenia.iimm.chat.ui.account.SetPasswordActivity;

public class SetPasswordSubmitListener implements View.OnClickListener {
    public final SetPasswordActivity activity;

    public SetPasswordSubmitListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checks run in order, and each one stops at the first problem with its own toast: new
        // password empty, confirmation empty, then a mismatch.
        if (TextHelper.isTrimmedTextEmpty(this.activity.newPasswordEdit)) {
            ToastUtils.showShortToast("请输入新密码");
            return;
        }

        if (TextHelper.isTrimmedTextEmpty(this.activity.confirmPasswordEdit)) {
            ToastUtils.showShortToast("请确认密码");
            return;
        }

        // The texts are compared after trimming, so a trailing space in one field does not cause a
        // mismatch.
        if (!TextHelper.getTrimmedText(this.activity.newPasswordEdit)
                .equals(TextHelper.getTrimmedText(this.activity.confirmPasswordEdit))) {
            ToastUtils.showShortToast("两次输入的密码不一致");
            return;
        }

        ProgressDialogs.show(this.activity);
        String newPassword = TextHelper.getTrimmedText(this.activity.newPasswordEdit);
        ArrayMap params = new ArrayMap<>();
        params.put("telephone", this.activity.userName);
        params.put("modifyType", "1");
        // Only the MD5 hex of the trimmed password is sent, never the plain text.
        params.put("newPassword", ChatUtils.md5Hex(newPassword));
        // The type is sent as text by joining it to an empty string, for example 2 becomes "2".
        params.put("registerType", "" + this.activity.type);
        PostRequest request = new PostRequest();
        request.setUrl(this.activity.coreManager.getConfig().resetPasswordUrl);
        request.addParams(params);
        request.build().execute(new SetPasswordResponseCallback(this.activity, Void.class));
    }
}
