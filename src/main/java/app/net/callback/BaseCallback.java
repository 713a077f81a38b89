package app.net.callback;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * An okhttp3.Callback that reads the body on the network thread and hands the outcome to the main
 * thread, since the handlers touch the UI.
 */
public abstract class BaseCallback implements Callback {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onFailure(final Call call, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverError(call, e);
            }
        });
    }

    @Override
    public void onResponse(final Call call, Response response) {
        final Runnable result;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            result = parse(response.body().string());
        } catch (final Exception e) {
            onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e.getMessage(), e));
            return;
        } finally {
            response.close();
        }
        mainHandler.post(result);
    }

    /** Reads the reply's envelope {resultCode, resultMsg, currentTime} into result; returns the JSON. */
    public static JSONObject readEnvelope(String body, Result result) {
        JSONObject json = JSON.parseObject(body);
        result.setResultCode(json.getIntValue("resultCode"));
        result.setResultMsg(json.getString("resultMsg"));
        result.setCurrentTime(json.getLongValue("currentTime"));
        return json;
    }

    /** Parses the body on the network thread; the returned task runs on the main thread. */
    public abstract Runnable parse(String body) throws Exception;

    public abstract void deliverError(Call call, Exception e);
}
