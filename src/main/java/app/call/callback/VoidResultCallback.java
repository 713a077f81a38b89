/*
 * JSON callback for a result with no data; errors are ignored, and a response only has its result
 * code read, with no action taken on it.
 */
package app.call.callback;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import app.net.callback.JsonCallback;

import org.prirenia.iimm.chat.ui.MainActivity;

public class VoidResultCallback extends JsonCallback<Void> {
    public VoidResultCallback(MainActivity activity, Class cls) {
        super(cls);
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        result.getResultCode();
    }
}
