/*
 * Closes the progress dialog once a JSON request finishes and tells the user the outcome: a
 * report_done toast on success, or the exception text on failure.
 */
package app.web.handlers;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import android.widget.Toast;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

import app.net.callback.JsonCallback;
import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

/**
 * 请求完成后关闭进度框，成功时提示
 */
public class ActionResultCallback extends JsonCallback<Void> {
    private final WebViewActivity activity;

    public ActionResultCallback(WebViewActivity activity, Class<Void> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // The dialog is dismissed before the result code is checked, so it also closes on failed
        // result codes; those show no message.
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            ToastUtils.showShortResToastAgain(R.string.report_done);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        // Exceptions without a message fall back to toString, so the toast never shows empty text.
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
