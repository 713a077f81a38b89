/*
 * Handles the current user's profile download on the data download screen. On success it saves the
 * user through UserDao; if the save works, it swaps the user into coreManager, notifies
 * ProfileUpdater and sets userState to 2, otherwise 1. A network error also sets 1 and sends a
 * device session request whose reply is ignored. Both paths end with finishLoading.
 */
package app.account.handler;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.db.dao.UserDao;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

import app.account.profile.ProfileUpdater;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.util.PreferenceUtils;
import app.util.ToastUtils;
import app.util.text.TextHelper;

public class UserInfoCallback extends JsonCallback<User> {
	public final DataDownloadActivity activity;

	public UserInfoCallback(DataDownloadActivity activity, Class<User> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onError(Call call, Exception e) {
		ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
		activity.userState = 1;

		HashMap<String, String> params = new HashMap<>();
		String telephone = activity.coreManager.user.getTelephone();
		// The area code is the stored int under areCode, default 86, turned into a string for
		// prefix matching. Example: telephone 8613800000000 with 86 is hashed as 13800000000, and
		// a number without the prefix is hashed as it is.
		String areaCode = String.valueOf(PreferenceUtils.getInt(MyApplication.appContext, "areCode", 86));
		// 去掉手机号前的区号
		params.put("telephone", ChatUtils.md5Hex(telephone.startsWith(areaCode) ? telephone.substring(areaCode.length()) : telephone));
		// Integer.parseInt cannot fail here because areaCode was produced from an int.
		TextHelper.putStringAndInt(params, "access_token", activity.coreManager.selfStatus.accessToken, Integer.parseInt(areaCode), "areaCode");
		TextHelper.configureAndBuild(TextHelper.putAndCreate(params, "deviceKey", "android"),
				activity.coreManager.getConfig().deviceSessionUrl, params)
				.execute(new DataDownloadStringCallback(activity, String.class));

		DataDownloadActivity.finishLoading(activity);
	}

	@Override
	public void onResponse(ObjectResult<User> objectResult) {
		boolean success = false;
		if (objectResult.getResultCode() == Result.CODE_SUCCESS) {
			User user = objectResult.getData();
			// coreManager.user is replaced only when the database update reports success, keeping
			// memory and storage in step.
			success = UserDao.getInstance().updateByUser(user);
			if (success) {
				activity.coreManager.user = user;
				ProfileUpdater.onUserUpdated(user);
			}

		}

		if (success) {
			activity.userState = 2;
		} else {
			activity.userState = 1;
		}
		DataDownloadActivity.finishLoading(activity);
	}
}
