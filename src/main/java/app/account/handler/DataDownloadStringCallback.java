/*
 * Response handler for a request whose String reply is not used: both the error and success
 * callbacks do nothing, and the activity argument is not kept.
 */
package app.account.handler;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

import app.net.callback.JsonCallback;

public class DataDownloadStringCallback extends JsonCallback<String> {
	public DataDownloadStringCallback(DataDownloadActivity activity, Class<String> clazz) {
		super(clazz);
	}

	@Override
	public void onError(Call call, Exception e) {
	}

	@Override
	public void onResponse(ObjectResult<String> objectResult) {
	}

}
