package app.chat.ui.adapter;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.List;

import okhttp3.Call;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

/**
 * On success, removes the entry that was at the given position when the request was made from
 * the shared list and refreshes the comments.
 */
public class RemoveItemCallback extends JsonCallback<Void> {
    public final CircleMessageAdapter adapter;
    public final List list;
    public final int position;
    public final CircleMessageAdapter.CommentListener callback;
    private final Object item;
    
    public RemoveItemCallback(CircleMessageAdapter adapter, Class clazz,
                             List list, int position, CircleMessageAdapter.CommentListener callback) {
        super(clazz);
        this.adapter = adapter;
        this.list = list;
        this.position = position;
        this.callback = callback;
        this.item = position >= 0 && position < list.size() ? list.get(position) : null;
    }
    
    @Override
    public void onError(Call call, Exception e) {
        Context context = adapter.context;
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }
    
    @Override
    public void onResponse(ObjectResult<Void> result) {
        // The entry was captured when the callback was built, so it is removed even if the list
        // changed before the reply arrived.
        if (item == null || !list.remove(item)) {
            return;
        }
        // The list has changed, so the comment views must be told to redraw.
        callback.notifyDataSetChanged();
    }
}
