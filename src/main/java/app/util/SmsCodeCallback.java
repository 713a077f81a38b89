/*
 * Handles the server's answer to an SMS code request. On a network error it closes the progress
 * dialog and shows a network toast. On a reply that Result.checkSuccess rejects it closes the
 * dialog and stops. On success it disables the button and runs a one-minute countdown on it
 * through the static CaptchaHelper.smsTimer.
 */
package app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.im.client.core.util.CaptchaHelper;
import app.net.callback.JsonCallback;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Code;

/**
 * The reply to an SMS code request: once the code is sent, its button waits a minute before it
 * can ask again.
 */
public class SmsCodeCallback extends JsonCallback<Code> {
    public final Button button;
    public final Context context;

    public SmsCodeCallback(Class<Code> clazz, Button button, Context context) {
        super(clazz);
        this.button = button;
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(context.getString(R.string.net_exception));
    }

    @Override
    public void onResponse(ObjectResult<Code> result) {
        ProgressDialogs.dismiss();
        // If the reply is rejected, the button stays as it was and no timer starts.
        if (!Result.checkSuccess(context, result)) {
            return;
        }
        ToastUtils.showShortToast(context.getString(R.string.send_code_success));
        button.setEnabled(false);
        // This assignment replaces whatever timer CaptchaHelper.smsTimer held. The timer runs
        // 60000 ms with 1000 ms ticks, so a tick with 59400 ms left shows 59400/1000 = "59s".
        // onFinish enables the button again and restores its send label.
        CaptchaHelper.smsTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(R.string.send);
            }
        }.start();
    }
}
