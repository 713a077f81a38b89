/*
 * Finishes a comment delete request. On success it removes the entry captured at construction from
 * the shared list and asks the listener to redraw. On failure it shows a network-error toast.
 */
package app.chat.ui.adapter;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.List;

import okhttp3.Call;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

public class CommentDeleteCallback extends JsonCallback<Void> {
    public final List list;
    public final CircleAdapter owner;
    public final int position;
    public final CircleAdapter.CircleListener callback;
    /**
     * Entry read at construction, so removal goes by object, not index. Shifts in the list before
     * the reply still remove the same entry, and only its first equal occurrence.
     */
    private final Object item;

    public CommentDeleteCallback(CircleAdapter circleFragment, Class cls, List list, int position, CircleAdapter.CircleListener circleListener) {
        super(cls);
        this.owner = circleFragment;
        this.list = list;
        this.position = position;
        // list.get throws if the position is out of range when the callback is built.
        this.item = list.get(position);
        this.callback = circleListener;
    }

    @Override
    public void onError(Call call, Exception e) {
        Context context = this.owner.context;
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // Removes the entry that was at the captured position when the request was sent.
        this.list.remove(this.item);
        // Redraw goes through the listener, not the CircleAdapter.
        this.callback.notifyDataSetChanged();
    }
}
