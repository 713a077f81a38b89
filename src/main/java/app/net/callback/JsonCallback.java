/*
 * Turns a JSON reply into an ObjectResult. parse runs on the network thread, where readEnvelope
 * fills the envelope fields and data is bound to clazz. The returned Runnable calls onResponse on
 * the main thread. HTTP, transport and parse failures reach onError there.
 */
package app.net.callback;

import com.alibaba.fastjson.JSONObject;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

/**
 * Parses {resultCode, resultMsg, data} with data as one T.
 */
public abstract class JsonCallback<T> extends BaseCallback {
    public final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onResponse(ObjectResult<T> result);

    public abstract void onError(Call call, Exception e);

    @Override
    public Runnable parse(String body) {
        final ObjectResult<T> result = new ObjectResult<>();
        JSONObject json = readEnvelope(body, result);
        // Data is read only for a non-null class other than Void and only when the key is present.
        // Void callers such as SetMemberStateCallback get the envelope alone.
        if (clazz != null && clazz != Void.class && json.containsKey("data")) {
            // A String target takes data through getString; any other class is bound through
            // fastjson's getObject.
            result.setData(clazz == String.class ? (T) json.getString("data") : json.getObject("data", clazz));
        }
        return new Runnable() {
            @Override
            public void run() {
                onResponse(result);
            }
        };
    }

    @Override
    public void deliverError(Call call, Exception e) {
        onError(call, e);
    }
}
