/*
 * Passes the reply body on unparsed: onSuccess receives it on the main thread, and HTTP errors or
 * transport failures go to onFailure there.
 */
package app.net.callback;

import okhttp3.Call;

/**
 * Hands on the raw reply body.
 */
public abstract class StringCallback extends BaseCallback {

    public abstract void onSuccess(String response);

    /**
     * This overload takes Exception and is separate from okhttp's onFailure(Call, IOException),
     * which BaseCallback implements.
     */
    public abstract void onFailure(Call call, Exception e);

    @Override
    public Runnable parse(final String body) {
        return new Runnable() {
            @Override
            public void run() {
                onSuccess(body);
            }
        };
    }

    @Override
    public void deliverError(Call call, Exception e) {
        onFailure(call, e);
    }
}
