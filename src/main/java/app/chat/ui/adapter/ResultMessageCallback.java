/*
 * Shows the report-success toast when a report request returns the success code. Other codes and
 * network errors give no feedback.
 */
package app.chat.ui.adapter;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class ResultMessageCallback extends JsonCallback<Void> {
    public final CircleAdapter owner;

    public ResultMessageCallback(CircleAdapter circleAdapter, Class cls) {
        super(cls);
        this.owner = circleAdapter;
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // Only Result.CODE_SUCCESS counts, and the text is read through the adapter's context.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            ToastUtils.showShortToast(this.owner.context.getString(R.string.report_ok));
        }
    }
}
