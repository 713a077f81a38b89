/*
 * Accepts a Void JSON reply and ignores both responses and errors. The activity argument is not
 * stored; only the result class reaches the superclass.
 */
package app.chat.friend.settings;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import app.net.callback.JsonCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

/**
 * 何もしないコールバック
 */
public class NoopCallback extends JsonCallback<Void> {
    public NoopCallback(PersonSettingActivity activity, Class

            resultDataClass) {
        super(resultDataClass);
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
    }

}
