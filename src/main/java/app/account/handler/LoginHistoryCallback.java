/*
 * Handles the server reply to a login started from the login-history screen. On success it stores
 * the result, enables secondary auth, saves privacy settings and refreshes multi-device state. It
 * then opens either the main screen or the data download screen and closes the history screen. On
 * a null reply, a network error or a failure code, it shows a toast. Every path dismisses the
 * progress dialog.
 */
package app.account.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.chat.media.PrivacyStore;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import app.util.UiUtils;
import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginRegisterResult;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginHistoryActivity;

public class LoginHistoryCallback extends JsonCallback<LoginRegisterResult> {
    public final LoginHistoryActivity activity;
    /**
     * Password that was sent with the request, passed on to saveLoginResult together with the
     * history user's telephone.
     */
    public final String password;

    public LoginHistoryCallback(
            LoginHistoryActivity activity,
            Class clazz,
            String password) {
        super(clazz);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Dismissed first so the spinner never stays up after a network failure.
        ProgressDialogs.dismiss();

        int i = LoginHistoryActivity.baseFlag;

        Context context = this.activity.context;
        // The "(1002)" suffix is appended to the network-exception text shown to the user.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<LoginRegisterResult> result) {
        // A null reply returns early after its own dismiss, since the dismiss at the end of the
        // method is never reached.
        if (result == null) {
            ProgressDialogs.dismiss();
            int i = LoginHistoryActivity.baseFlag;
            ToastUtils.showGenericError(this.activity.context);
            return;
        }

        boolean success = false;
        // saveLoginResult runs only for CODE_SUCCESS, and its return value decides success, so a
        // success code whose save fails takes the failure toast branch.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            int i = LoginHistoryActivity.baseFlag;
            success = ChatUtils.saveLoginResult(
                    this.activity.context,
                    this.activity.coreManager,
                    this.activity.user.getTelephone(),
                    password,
                    result);
        }

        if (success) {
            int i = LoginHistoryActivity.baseFlag;
            UiUtils.saveBoolean(this.activity.context, "loginstatu", true);
            LoginRegisterResult.Settings settings = result.getData().getSettings();
            // Secondary auth is keyed by the returned user ID and secPin taken from the login
            // data.
            MyApplication.instance.setSecondaryAuthEnabled(result.getData().getUserId(), result.getData().getSecPin());
            PrivacyStore.savePrivacySetting(this.activity, settings);
            MyApplication.instance.updateMultipleDevices();
            LoginRegisterResult.Login login = result.getData().getLogin();
            // The main screen opens only when the server's login serial equals this device's ID
            // and loginType is neither 3 nor 0. A missing login, a null serial, another device or
            // those two types go to data download instead.
            if (login != null &&
                    login.getSerial() != null &&
                    login.getSerial().equals(ChatUtils.getDeviceId(this.activity.context)) &&
                    this.activity.loginType != 3 &&
                    this.activity.loginType != 0) {
                ChatUtils.postRoomStatusEvent();
                Intent intent = new Intent(this.activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
            } else {
                // The isupdate flag from the login data tells the download screen which data to
                // fetch.
                DataDownloadActivity.startDataDownload(
                        this.activity.context,
                        result.getData().getIsupdate()
                );
            }
            // Both success routes close the history screen so back navigation does not return to
            // it.
            this.activity.finish();
        } else {
            // An empty server message is replaced by the generic login-failure string.
            String resultMsg =
                    TextUtils.isEmpty(result.getResultMsg()) ?
                            this.activity.getString(R.string.tip_login_failure) :
                            result.getResultMsg();

            int i = LoginHistoryActivity.baseFlag;
            Context context = this.activity.context;
            ToastUtils.showShortToast(resultMsg);
        }
        ProgressDialogs.dismiss();
    }
}
