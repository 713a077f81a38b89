/*
 * Completes entry into a live room: a success code passes the stored password to
 * LivePlayingActivity.onEnterSuccess with the flags false and true, while other codes and network
 * errors do nothing, so a failed entry shows the user no message.
 */
package app.live.player;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

import app.net.callback.JsonCallback;

public class LivePlayingEnterCallback extends JsonCallback<Void> {
    public final LivePlayingActivity activity;
    public final String password;

    public LivePlayingEnterCallback(LivePlayingActivity activity, Class clazz, String password) {
        super(clazz);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            LivePlayingActivity.onEnterSuccess(this.activity, this.password, false, true);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
    }
}
