/*
 * Removes a deleted comment from the shared comment list once the server confirms, then asks the
 * view holder to refresh. On network error it only shows a toast.
 */
package app.chat.ui.adapter;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.List;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.Comment;

public class RemoveCommentCallback extends JsonCallback<Void> {
    public final List<Comment> dataList;
    public final CircleAdapter listener;
    public final CircleAdapter.CircleViewHolder owner;
    public final int position;
    private final Comment comment;

    public RemoveCommentCallback(CircleAdapter owner, Class clazz, List<Comment> dataList, int position, CircleAdapter.CircleViewHolder listener) {
        super(clazz);
        // The parameter names are crossed over: the adapter is stored in listener, and the view
        // holder in owner.
        this.listener = owner;
        this.dataList = dataList;
        this.position = position;
        // The comment is taken at construction, so the position must be valid then or this throws.
        this.comment = dataList.get(position);
        this.owner = listener;
    }

    @Override
    public void onError(Call call, Exception e) {
        Context context = this.listener.context;
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // Removes the comment captured when the request was sent, so later shifts in the list do not matter.
        this.dataList.remove(this.comment);
        // List.remove(Object) removes the first equal element, and does nothing if the comment is
        // already gone.
        this.owner.notifyDataSetChanged();
    }
}
