/*
 * Turns the outcome of the collect request sent by WebView2MenuListener.onMore into a toast.
 */
package app.web.handlers;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class WebView2ResultCallback extends JsonCallback<Void> {
    public final WebViewActivity activity;

    public WebView2ResultCallback(WebViewActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Transport failures show the network-error string with a fixed "(1001)" suffix.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // Order of messages: the success text first, then the server's own resultMsg if it has
        // one, and the generic failure text only when that message is null or empty.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            ToastUtils.showShortResToastAgain(R.string.collect_succeed);
        } else if (!TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtils.showShortToast(result.getResultMsg());
        } else {
            ToastUtils.showShortResToastAgain(R.string.tip_request_failed);
        }

    }
}
