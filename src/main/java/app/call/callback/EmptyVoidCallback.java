/*
 * JSON callback for bodiless responses that ignores both errors and results; the activity passed
 * to the constructor is not kept.
 */
package app.call.callback;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.MainActivity;

import app.net.callback.JsonCallback;

public class EmptyVoidCallback extends JsonCallback<Void> {



    public EmptyVoidCallback(MainActivity mainActivity, Class<Void> clazz) {
        super(clazz);
    }


    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(ObjectResult<Void> result) {

    }


}
