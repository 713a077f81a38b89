/*
 * JSON callback for a string result that ignores both errors and responses; of the constructor
 * arguments, only the result class is passed on to the parent.
 */
package app.call.callback;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import app.net.callback.JsonCallback;

import org.prirenia.iimm.chat.ui.MainActivity;

public class EmptyStringCallback extends JsonCallback<String> {
    public EmptyStringCallback(MainActivity activity, Class cls) {
        super(cls);
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
    }
}
