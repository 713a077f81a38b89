/*
 * Handles the reply to an SMS login request. A network error or a null reply dismisses the
 * progress dialog and shows an error toast. A success code whose login result is saved sets the
 * secondary-auth flag, stores the privacy settings and updates the multi-device state. It then
 * either starts the data download or opens the main screen, and closes the login screen. In any
 * other case the server message, or a generic failure text when that is empty, is shown.
 */
package app.account.handler;

import android.content.Intent;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginRegisterResult;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.SwitchLoginActivity;

import app.chat.media.PrivacyStore;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class SmsLoginResultCallback extends JsonCallback<LoginRegisterResult> {
	public final SwitchLoginActivity activity;

	public SmsLoginResultCallback(SwitchLoginActivity activity, Class<LoginRegisterResult> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onError(Call call, Exception e) {
		ProgressDialogs.dismiss();
		ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
	}

	@Override
	public void onResponse(ObjectResult<LoginRegisterResult> objectResult) {
		if (objectResult == null) {
			ProgressDialogs.dismiss();
			ToastUtils.showGenericError(activity.context);
			return;
		}

		boolean success = false;
		// The login is saved only for the success code. Any other code leaves success false and
		// falls to the failure toast.
		if (objectResult.getResultCode() == Result.CODE_SUCCESS) {
			success = ChatUtils.saveLoginResult(activity.context, activity.coreManager, activity.account,
					objectResult.getData().getPassword(), objectResult);
		}

		if (!success) {
			String msg = TextUtils.isEmpty(objectResult.getResultMsg())
					? activity.getString(R.string.tip_login_failure) : objectResult.getResultMsg();
			ToastUtils.showShortToast(msg);
		} else {
			LoginRegisterResult.Settings setting = objectResult.getData().getSettings();

			MyApplication.instance.setSecondaryAuthEnabled(objectResult.getData().getUserId(),
					objectResult.getData().getSecPin());
			PrivacyStore.savePrivacySetting(activity, setting);

			MyApplication.instance.updateMultipleDevices();

			LoginRegisterResult.Login loginStatus = objectResult.getData().getLogin();
			// 无登录序列号、序列号与本机不同或 loginType 为 3/0 时先下载数据，否则直接进入主界面
			if (loginStatus == null || loginStatus.getSerial() == null
					|| !loginStatus.getSerial().equals(ChatUtils.getDeviceId(activity.context))
					|| activity.loginType == 3 || activity.loginType == 0) {
				// The reply's isupdate value is passed on to the download screen.
				DataDownloadActivity.startDataDownload(activity.context, objectResult.getData().getIsupdate());
			} else {
				ChatUtils.postRoomStatusEvent();
				Intent intent = new Intent(activity, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}

			// The login screen finishes on both success paths, so it is taken off the back stack.
			activity.finish();
		}

		// Reached after both the failure toast and the success navigation, so the dialog is
		// dismissed either way.
		ProgressDialogs.dismiss();
	}
}
