/*
 * Handles the server reply to a change-password request made from ChangePasswordActivity. Both
 * outcomes first dismiss the shared progress dialog. On success it shows a toast, releases the
 * message sender and sends the user back to a login screen. If the current user has a telephone,
 * it clears saved login data, logs the chat SDK out and opens the login-history screen; otherwise
 * it opens the plain login screen. The activity is finished in both success branches.
 */
package app.account.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import app.xmpp.MessageSender;
import app.chat.sdk.ChatSdk;
import app.chat.util.ChatUtils;
import app.prefs.LoginUserPrefs;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.account.ChangePasswordActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.account.LoginHistoryActivity;

public class ChangePasswordCallback extends JsonCallback<Void> {
    public final ChangePasswordActivity activity;

    public ChangePasswordCallback(ChangePasswordActivity activity, Class resultDataClass) {
        super(resultDataClass);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(InternationalizationHelper.getString("JXServer_ErrorNetwork"));
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // Result.checkSuccess decides what counts as success; when it returns false this method
        // does nothing more.
        if (Result.checkSuccess(activity, result)) {
            ToastUtils.showShortToast(InternationalizationHelper.getString("JXAlert_UpdateOK"));
            MessageSender.release();
            String telephone = null;
            // A null user leaves telephone null, which TextUtils.isEmpty treats like an empty
            // string, so the plain login screen is opened.
            if (activity.coreManager.user != null) {
                telephone = activity.coreManager.user.getTelephone();
            }
            if (!TextUtils.isEmpty(telephone)) {
                LoginUserPrefs.getInstance(activity.context).clear();
                MyApplication.instance.retryCount = 1;
                ChatSdk.instance.logout();
                Context context = activity.context;
                ChatUtils.postMucRefreshEvent();

                LoginHistoryActivity.start(activity);
            } else {
                Intent intent = new Intent(activity,
                        LoginActivity.class);
                activity.startActivity(intent);
            }
            activity.finish();
        }
    }
}
