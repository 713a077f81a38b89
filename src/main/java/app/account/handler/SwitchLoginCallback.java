/*
 * Handles the telephone-verification reply for SwitchLoginActivity. On Result.CODE_SUCCESS it runs
 * the supplied follow-up, which SwitchLoginSendCodeListener sets to the SMS-code request. On any
 * other code it reloads the image code and shows the server message, or a fallback, as a toast.
 */
package app.account.handler;

import android.text.TextUtils;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.SwitchLoginActivity;

public class SwitchLoginCallback extends JsonCallback<Void> {
    public final SwitchLoginActivity activity;
    public final Runnable callback;

    public SwitchLoginCallback(SwitchLoginActivity activity, Class resultDataClass, Runnable callback) {
        super(resultDataClass);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Every path dismisses the progress dialog first.
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // A null result only shows data_save_failed and leaves the image code as it is.
        if (result == null) {
            ToastUtils.showShortResToastAgain(R.string.data_save_failed);
        } else {
            if (result.getResultCode() == Result.CODE_SUCCESS) {
                callback.run();
            } else {
                // A fresh image code is fetched so the user enters a new one before trying again.
                SwitchLoginActivity.refreshImageCode(activity);
                if (!TextUtils.isEmpty(result.getResultMsg())) {
                    ToastUtils.showShortToast(result.getResultMsg());
                } else {
                    ToastUtils.showShortResToastAgain(R.string.tip_request_failed);
                }
            }
        }
    }
}
