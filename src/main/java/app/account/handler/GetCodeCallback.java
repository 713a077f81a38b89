/*
 * Handles the reply to the verification code request on the password recovery screen. Both paths
 * close the progress dialog first. A success disables the send button, sends message 1 to the
 * activity's handler and keeps the returned code in smsCode. Any other result code only shows a
 * failure toast.
 */
package app.account.handler;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Code;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.account.FindPwdActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

/**
 * 找回密码
 */
public class GetCodeCallback extends JsonCallback<Code> {

    public final FindPwdActivity activity;

    public GetCodeCallback(FindPwdActivity activity, Class<Code> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(InternationalizationHelper
                .getString("JXServer_ErrorNetwork"));
    }

    @Override
    public void onResponse(ObjectResult<Code> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // 将btnSendCode设置为不可用
            activity.sendCodeButton.setEnabled(false);
            activity.handler.sendEmptyMessage(1);

            // getData() must be non-null on a success code, or this line throws
            // NullPointerException before the success toast is shown.
            activity.smsCode = result.getData().getCode();
            ToastUtils.showShortResToastAgain(R.string.send_code_success);
        } else {
            ToastUtils.showShortResToastAgain(R.string.send_code_failed);
        }
    }
}
