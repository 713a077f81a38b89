/*
 * Handles the server reply to a request that deletes one item from a CircleMessageAdapter. Both
 * paths first close the shared progress dialog. An error shows a data-exception toast with a code
 * appended. A success result code removes the row at the stored position from the adapter's
 * messages and redraws the list.
 */
package app.chat.ui.adapter;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.collection.Collectiion;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class CollectionDeleteCallback extends JsonCallback<Collectiion> {
    public final CircleMessageAdapter owner;
    public final int position;

    public CollectionDeleteCallback(CircleMessageAdapter owner, Class type, int position) {
        super(type);
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        Context context = owner.context;
        ToastUtils.showShortToast(String.valueOf(context.getString(R.string.data_exception)) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Collectiion> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // The index is fixed when the callback is built, so this removes whatever sits at that
            // slot when the reply arrives; any other result code leaves the list as it is.
            owner.messages.remove(position);
            owner.notifyDataSetChanged();
        }
    }
}
