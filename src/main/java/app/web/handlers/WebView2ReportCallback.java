/*
 * Receives the server's reply to a page report sent by WebView2ReportListener. It closes the
 * progress dialog that listener opened, whether the request fails or a response arrives.
 */
package app.web.handlers;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class WebView2ReportCallback extends JsonCallback<Void> {
    public final WebViewActivity activity;

    public WebView2ReportCallback(WebViewActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // A network failure only closes the dialog; no message is shown.
        ProgressDialogs.dismiss();
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // Only a success code is announced; any other result code ends without a message.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            ToastUtils.showShortResToastAgain(R.string.report_success);
        }

    }
}
