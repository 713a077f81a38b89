/*
 * A JsonCallback typed for String results from the settings screen. Its error and response
 * handlers are empty, and it does not keep the activity it is given.
 */
package app.chat.ui.listeners;

import app.net.callback.JsonCallback;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.me.SettingActivity;

public class SettingStringCallback extends JsonCallback<String> {

    public SettingStringCallback(SettingActivity settingActivity, Class cls) {
        super(cls);
    }

    @Override
    public void onError(Call call, Exception exc) {
    }

    @Override
    public void onResponse(ObjectResult<String> objectResult) {
    }
}
