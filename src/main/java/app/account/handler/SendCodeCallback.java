/*
 * Handles the reply to a verification code request on the registration screen. Both outcomes first
 * dismiss the progress dialog. On success it disables the send button and starts the countdown by
 * sending message 1 to the activity's countdown handler. On failure it shows the server message or
 * a generic request-failed text.
 */
package app.account.handler;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Code;
import org.prirenia.iimm.chat.ui.account.RegisterActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class SendCodeCallback extends JsonCallback<Code> {
	public final RegisterActivity activity;

	public SendCodeCallback(RegisterActivity activity, Class<Code> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onError(Call call, Exception e) {
		ProgressDialogs.dismiss();
		// Network errors here carry code 1001, while the download callbacks use 1002.
		ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
	}

	@Override
	public void onResponse(ObjectResult<Code> objectResult) {
		ProgressDialogs.dismiss();
		if (objectResult.getResultCode() == Result.CODE_SUCCESS) {
			objectResult.getData().getCode();
			// The button is disabled before the countdown message is sent, so it cannot be tapped
			// again while the countdown starts.
			activity.sendCodeButton.setEnabled(false);
			objectResult.getData().getCode();
			// 开始倒计时
			activity.countdownHandler.sendEmptyMessage(1);
		} else {
			// 错误信息
			if (!TextUtils.isEmpty(objectResult.getResultMsg())) {
				ToastUtils.showShortToast(objectResult.getResultMsg());
			} else {
				// TextUtils.isEmpty treats both null and "" as empty, so either falls back to this
				// localized string.
				ToastUtils.showShortToast(activity.getString(R.string.tip_request_failed));
			}
		}
	}
}
