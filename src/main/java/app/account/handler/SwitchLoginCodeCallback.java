/*
 * Handles the SMS-code request reply for SwitchLoginActivity. On success it disables the send
 * button, stores the returned code in the activity's smsCode field and sends message 1 to the
 * activity's handler. Other result codes show the server message, or a fallback, as a toast.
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
import org.prirenia.iimm.chat.bean.Code;
import org.prirenia.iimm.chat.ui.account.SwitchLoginActivity;

public class SwitchLoginCodeCallback extends JsonCallback<Code> {
    public final SwitchLoginActivity activity;

    public SwitchLoginCodeCallback(SwitchLoginActivity activity, Class resultDataClass) {
        super(resultDataClass);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        // A network failure shows net_exception with the suffix (1001), which tells it apart from
        // the (1002) used by the verification step.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<Code> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            result.getData().getCode();
            activity.sendCodeButton.setEnabled(false);
            activity.smsCode = result.getData().getCode();
            // What message 1 does is decided by the activity's handler; this callback never
            // re-enables the button itself.
            activity.handler.sendEmptyMessage(1);
        } else {
            if (!TextUtils.isEmpty(result.getResultMsg())) {
                ToastUtils.showShortToast(result.getResultMsg());
            } else {
                ToastUtils.showShortToast(activity.getString(R.string.tip_request_failed));
            }
        }
    }
}
