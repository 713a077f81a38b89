/*
 * Callback for live playing requests whose reply is not acted on: the response and error handlers
 * both have empty bodies, so every outcome is discarded.
 */
package app.live.player;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

import app.net.callback.JsonCallback;

public class EmptyResultCallback extends JsonCallback<Void> {
    public EmptyResultCallback(LivePlayingActivity liveRoomActivity, Class clazz) {
        super(clazz);
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
    }

    @Override
    public void onError(Call call, Exception e) {

    }
}
