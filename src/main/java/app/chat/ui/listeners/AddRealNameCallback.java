/*
 * Handles the server's reply to the real-name submission sent by RealNameSubmitListener. It closes
 * the progress dialog that listener opened and reports the outcome as a toast.
 */
package app.chat.ui.listeners;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.RealNameActivity;

public class AddRealNameCallback extends JsonCallback<Void> {


    public final RealNameActivity activity;

    public AddRealNameCallback(RealNameActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // Dismissed first on every response, so the dialog closes whether the result code signals
        // success or failure.
        ProgressDialogs.dismiss();
        if (result.getResultCode() != Result.CODE_SUCCESS) {
            ToastUtils.showShortToast(result.getResultMsg());
            return;
        }
        ToastUtils.showShortToast("添加认证成功");
    }

    @Override
    public void onError(Call call, Exception e) {
        // Transport failures get the generic network message with a fixed "(1001)" suffix rather
        // than the exception text.
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
    }
}
