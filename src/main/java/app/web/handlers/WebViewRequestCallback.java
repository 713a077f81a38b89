/*
 * Shows the outcome of a web page request as a toast: a success string for the success code,
 * otherwise the server's message, otherwise a generic retry string.
 */
package app.web.handlers;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

/**
 * 请求结果提示回调
 */
public class WebViewRequestCallback extends JsonCallback<Void> {
    private final WebViewActivity activity;

    public WebViewRequestCallback(WebViewActivity activity, Class<Void> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            String tag = WebViewActivity.TAG;
            // The success toast uses the activity's context, while the other paths go through
            // ToastUtils.
            Toast.makeText(activity.context, R.string.success, Toast.LENGTH_SHORT).show();
            return;
        }
        // A failure with a non-empty server message shows that text; a null or empty message falls
        // through to failed_try_again.
        if (!TextUtils.isEmpty(result.getResultMsg())) {
            String tag = WebViewActivity.TAG;
            Context context = activity.context;
            ToastUtils.showShortToast(result.getResultMsg());
            return;
        }
        String tag = WebViewActivity.TAG;
        Context context = activity.context;
        ToastUtils.showShortResToastAgain(R.string.failed_try_again);
    }

    @Override
    public void onError(Call call, Exception e) {
        String tag = WebViewActivity.TAG;
        Context context = activity.context;
        // Network failures always show the net_exception string with the fixed suffix (1001),
        // whatever the exception says.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
    }
}
