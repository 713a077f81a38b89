/*
 * Turns a JSON reply into an ArrayResult. BaseCallback calls parse on the network thread:
 * readEnvelope fills resultCode, resultMsg and currentTime, and the data array becomes a list of
 * clazz. The returned Runnable then calls onResponse on the main thread. HTTP, transport and parse
 * failures reach onError there.
 */
package app.net.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import okhttp3.Call;

/**
 * Parses {resultCode, resultMsg, data} with data as a list of T.
 */
public abstract class ArrayResultCallback<T> extends BaseCallback {
    public final Class<T> clazz;

    public ArrayResultCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onResponse(ArrayResult<T> result);

    public abstract void onError(Call call, Exception e);

    @Override
    public Runnable parse(String body) {
        final ArrayResult<T> result = new ArrayResult<>();
        JSONObject json = readEnvelope(body, result);
        JSONArray data = json.getJSONArray("data");
        // A missing or null data array leaves the result's data as ArrayResult created it, so
        // onResponse must handle that case.
        if (data != null) {
            result.setData(data.toJavaList(clazz));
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
