/*
 * Handles the server configuration reply on the welcome screen. On success with data, it stores
 * the config in coreManager, saves the current server id under server_id_ok, clears
 * LocalDataManager, sets the push flag from the cluster setting and moves to the login screen.
 * Otherwise the user is asked to check the server id.
 */
package app.account.handler;

import android.content.Intent;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.ConfigBean;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.account.WelcomeActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.LocalDataManager;
import app.util.ToastUtils;
import app.util.UiUtils;

public class ServerConfigCallback extends JsonCallback<ConfigBean> {
	public final WelcomeActivity activity;

	public ServerConfigCallback(WelcomeActivity activity, Class<ConfigBean> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onError(Call call, Exception e) {
		ProgressDialogs.dismiss();
		ToastUtils.showShortToast("获取服务器配置失败，请检查网络连接");
	}

	@Override
	public void onResponse(ObjectResult<ConfigBean> objectResult) {
		// 关闭加载中的提示
		ProgressDialogs.dismiss();
		// A null result, null data or a non-success code all take the same error toast, and the
		// welcome screen stays open.
		if (objectResult != null && objectResult.getData() != null
				&& objectResult.getResultCode() == Result.CODE_SUCCESS) {
			activity.coreManager.setConfig(objectResult.getData());
			UiUtils.saveString(activity, "server_id_ok", LocalDataManager.getServerId());
			LocalDataManager.clear();
			// isPushReady becomes true only when isOpenCluster equals 1, and any other value sets
			// it to false.
			MyApplication.isPushReady = objectResult.getData().getIsOpenCluster() == 1;
			// 进入登录界面
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			// finish removes the welcome screen, so back from the login screen does not return to
			// it.
			activity.finish();
		}else {
			ToastUtils.showShortToast("获取服务器配置失败，请检查服务器ID是否正确");
		}
	}
}
