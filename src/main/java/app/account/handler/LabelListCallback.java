/*
 * Receives the label list download for the data download screen. On success it replaces the
 * current user's stored labels and sets labelState to 2. A network error or a non-success code
 * sets it to 1, and network errors also show a toast with code 1002. Both callbacks end with
 * finishLoading.
 */
package app.account.handler;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;

public class LabelListCallback extends ArrayResultCallback<Label> {
	public final DataDownloadActivity activity;

	public LabelListCallback(DataDownloadActivity activity, Class<Label> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onError(Call call, Exception e) {
		ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
		activity.labelState = 1;

		DataDownloadActivity.finishLoading(activity);
	}

	@Override
	public void onResponse(ArrayResult<Label> labelListResult) {
		if (labelListResult.getResultCode() == Result.CODE_SUCCESS) {
			// The user id comes from the activity, so labels are stored against the account whose
			// data is being downloaded.
			LabelDao.getInstance().refreshLabel(activity.userId, labelListResult.getData());
			activity.labelState = 2;
		} else {
			activity.labelState = 1;
		}

		DataDownloadActivity.finishLoading(activity);
	}
}
