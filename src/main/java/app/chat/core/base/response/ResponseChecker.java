package app.chat.core.base.response;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

/**
 * Checks a parsed reply: true for result code 1. Otherwise, when asked, the server's message (or
 * the generic error) is toasted on the main thread, so it may be called from a worker.
 */
public class ResponseChecker {
    public static boolean defaultParser(Context context, Result result, boolean showError) {
        if (result != null && result.getResultCode() == Result.CODE_SUCCESS) {
            return true;
        }
        if (showError) {
            String msg = result == null || TextUtils.isEmpty(result.getResultMsg()) ? context.getString(R.string.net_exception) : result.getResultMsg();
            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showShortToast(msg));
        }
        return false;
    }
}
