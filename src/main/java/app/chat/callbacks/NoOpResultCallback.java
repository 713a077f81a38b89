/*
 * JsonCallback whose onError and onResponse are both empty, so any response or failure it receives
 * is dropped. The constructor only forwards the class to JsonCallback.
 */
package app.chat.callbacks;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import app.net.callback.JsonCallback;

public class NoOpResultCallback extends JsonCallback<Void> {
    public NoOpResultCallback(Class clazz) {
        super(clazz);
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(ObjectResult<Void> result) {

    }
}
