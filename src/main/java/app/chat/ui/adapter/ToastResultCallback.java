/*
 * Handles the JSON reply of a request made from CircleAdapter whose payload is ignored (Void). On
 * a success result code it shows the comment-published toast using the owner's context. Any other
 * result code and any error produce nothing.
 */
package app.chat.ui.adapter;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import okhttp3.Call;
import org.prirenia.iimm.chat.R;

public class ToastResultCallback extends JsonCallback<Void> {
    public final CircleAdapter owner;

    public ToastResultCallback(CircleAdapter owner, Class clazz) {
        super(clazz);
        this.owner = owner;
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            ToastUtils.showShortToast(owner.context.getString(R.string.comment_publish));
        }
    }
}
