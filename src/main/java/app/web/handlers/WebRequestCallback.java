/*
 * JSON request callback for the WebView activity that reports the outcome only through toasts. A
 * network failure shows the 1001 network error and success shows the action-success string. A
 * failed result code shows the server's message, or an unknown-service error when there is none.
 */
package app.web.handlers;

import android.text.TextUtils;
import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class WebRequestCallback extends JsonCallback<Void> {
    public final WebViewActivity activity;

    public WebRequestCallback(WebViewActivity activity, Class<Void> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // The activity's context supplies the localized text, and the code is appended in
        // parentheses.
        ToastUtils.showShortToast(activity.context.getString(R.string.error_network_1001) + "(1001)");
    }

    /**
     * 响应结果
     *
     * @param result 已经序列化好的结果
     */
    @Override
    public void onResponse(ObjectResult<Void> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            Toast.makeText(activity.context, R.string.action_success, Toast.LENGTH_SHORT).show();
        } else {
            // An empty or null result message falls back to the generic unknown-service string.
            if (!TextUtils.isEmpty(result.getResultMsg())) {
                ToastUtils.showShortToast(result.getResultMsg());
            } else {
                ToastUtils.showShortResToastAgain(R.string.error_service_unknown);
            }
        }
    }
}
