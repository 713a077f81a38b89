/*
 * Handles the server's reply to the friend list download on the data download screen. A successful
 * reply is handed to a background job, with SaveFriendFailCallback as the error handler and
 * AddAttentionCallback doing the work. A network error or a non-success code instead sets
 * friendState to 1, refreshes the indicators and then calls finishLoading.
 */
package app.account.handler;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AttentionUser;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

import app.net.callback.ArrayResultCallback;
import app.util.AsyncRunner;
import app.util.ToastUtils;

public class AttentionUserCallback extends ArrayResultCallback<AttentionUser> {
	public final DataDownloadActivity activity;

	public AttentionUserCallback(DataDownloadActivity activity, Class<AttentionUser> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onError(Call call, Exception e) {
		ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
		// friendState 1 is the same failed value used for a non-success code below, and indicators
		// are refreshed before finishLoading runs.
		this.activity.friendState = 1;

		activity.updateIndicators();

		DataDownloadActivity.finishLoading(activity);
	}

	@Override
	public void onResponse(ArrayResult<AttentionUser> attentionUserListResult) {
		if (attentionUserListResult.getResultCode() == Result.CODE_SUCCESS) {
			// The save runs off the main thread, and AddAttentionCallback is given both this
			// callback and the whole result.
			AsyncRunner.runInBackgroundWithErrorHandler(activity,
					new SaveFriendFailCallback(this),
					new AddAttentionCallback(this, attentionUserListResult));

		} else {
			// 返回错误，继续下一步
			this.activity.friendState = 1;
			activity.updateIndicators();

			DataDownloadActivity.finishLoading(activity);
		}
	}
}
