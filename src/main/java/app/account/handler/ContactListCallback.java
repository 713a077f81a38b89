package app.account.handler;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.Contact;
import org.prirenia.iimm.chat.db.dao.ContactDao;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

import app.net.client.callback.ArrayResultCallback;
import app.util.ToastUtils;

public class ContactListCallback extends ArrayResultCallback<Contact> {
	public final DataDownloadActivity activity;

	public ContactListCallback(DataDownloadActivity activity, Class<Contact> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onError(Call call, Exception e) {
		ToastUtils.showShortToast("2131821572(1002)");
		activity.contactStatus = 1;

		DataDownloadActivity.checkAllDone(activity);
	}

	@Override
	public void onResponse(ArrayResult<Contact> contactUserResult) {
		if (contactUserResult.getResultCode() == 1) {
			// 刷新本地联系人
			ContactDao.getInstance().refreshContact(activity.currentUserId, contactUserResult.getData());
			activity.contactStatus = 2;
		} else {
			activity.contactStatus = 1;
		}

		DataDownloadActivity.checkAllDone(activity);
	}
}
