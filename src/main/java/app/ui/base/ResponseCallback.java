package app.ui.base;

import okhttp3.Call;

import app.net.callback.StringCallback;

/**
 * For a request whose reply the caller does not need: the reply and any failure are dropped.
 */
public class ResponseCallback extends StringCallback {

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }
}
