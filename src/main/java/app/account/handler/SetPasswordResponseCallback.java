/*
 * Handles the server reply to a password reset. On success it chooses a route by whether a
 * logged-in user with a telephone exists. With one, it clears saved login prefs, logs out of the
 * chat SDK, posts a refresh event and opens login history. Otherwise it opens the plain login
 * screen. In both cases it toasts and closes.
 */
package app.account.handler;

import android.content.Intent;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.chat.sdk.ChatSdk;
import app.net.callback.JsonCallback;
import app.prefs.LoginUserPrefs;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.account.LoginHistoryActivity;
import org.prirenia.iimm.chat.ui.account.SetPasswordActivity;

public class SetPasswordResponseCallback extends JsonCallback<Void> {
    public final SetPasswordActivity activity;

    public SetPasswordResponseCallback(SetPasswordActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(this.activity.getString(R.string.net_request_failed));
    }

    @Override
    public void onResponse(ObjectResult<Void> response) {
        // Dismissed first so the spinner is hidden on success and failure alike.
        ProgressDialogs.dismiss();
        if (response.getResultCode() == Result.CODE_SUCCESS) {
            // The logout route is used only when a current user with a non-empty telephone exists.
            if (this.activity.coreManager.user != null &&
                    !TextUtils.isEmpty(this.activity.coreManager.user.getTelephone())) {

                LoginUserPrefs prefs =
                        LoginUserPrefs.getInstance(this.activity.context);
                // Saved login prefs are cleared before logout, so the old password cannot be
                // reused automatically.
                prefs.clear();

                // retryCount is set to 1 before the SDK logout.
                MyApplication.instance.retryCount = 1;
                ChatSdk.instance.logout();
                ChatUtils.postMucRefreshEvent();
                LoginHistoryActivity.start(this.activity);
            } else {
                this.activity.startActivity(
                        new Intent(this.activity, LoginActivity.class));
            }

            ToastUtils.showShortToast("修改成功");
            // The set-password screen closes after the next screen is started, on both success
            // routes.
            this.activity.finish();
        } else {
            // Failure shows the server message as is, with no fallback text.
            ToastUtils.showShortToast(response.getResultMsg());
        }
    }
}
