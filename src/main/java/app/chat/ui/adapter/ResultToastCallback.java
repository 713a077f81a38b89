/*
 * Handles the reply to a report request. A success result code shows a "report success" toast from
 * the owner adapter's context. Any other code, and any network error, passes with no message to
 * the user.
 */
package app.chat.ui.adapter;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class ResultToastCallback extends JsonCallback<Void> {
    public final CircleAdapter owner;

    public ResultToastCallback(CircleAdapter owner, Class type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            ToastUtils.showShortToast(owner.context.getString(R.string.report_success));
        }
    }

    /**
     * The body is empty, so failed requests are dropped without a toast or log.
     */
    @Override
    public void onError(Call call, Exception e) {

    }
}
