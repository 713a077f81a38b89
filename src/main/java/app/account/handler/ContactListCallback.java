/*
 * Receives the contact list download for the data download screen. On success it replaces the
 * stored contacts of the current user and sets contactState to 2. A network error or a non-success
 * code sets it to 1. Every path ends with finishLoading.
 */
package app.account.handler;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Contact;
import org.prirenia.iimm.chat.db.dao.ContactDao;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;

public class ContactListCallback extends ArrayResultCallback<Contact> {
	public final DataDownloadActivity activity;

	public ContactListCallback(DataDownloadActivity activity, Class<Contact> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onError(Call call, Exception e) {
		ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
		// Unlike the friend step, no indicators are refreshed here, only the state and
		// finishLoading.
		activity.contactState = 1;

		DataDownloadActivity.finishLoading(activity);
	}

	@Override
	public void onResponse(ArrayResult<Contact> contactUserResult) {
		if (contactUserResult.getResultCode() == Result.CODE_SUCCESS) {
			// 刷新本地联系人
			ContactDao.getInstance().refreshContact(activity.userId, contactUserResult.getData());
			activity.contactState = 2;
		} else {
			activity.contactState = 1;
		}

		// finishLoading runs on both branches, so the activity is told this step has ended whether
		// it succeeded or not.
		DataDownloadActivity.finishLoading(activity);
	}
}
