/*
 * Appends a fetched page of comments to a post's comment list held by a CircleListener. It uses
 * the same two branches as the sibling paging callback. Results with items extend the listener's
 * comments, trigger notifyDataSetChanged and set loading back to false. An empty result toasts
 * that there is no more data and hides the given text view when it is still tagged for this
 * request. Network failures are reported with the exception and shown as a toast.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.Comment;

import app.chat.util.ChatUtils;
import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;

public class CommentPageLoadCallback extends ArrayResultCallback<Comment> {
    public final CircleAdapter owner;
    public final CircleAdapter.CircleListener adapter;
    public final TextView textView;
    public final String tag;

    public CommentPageLoadCallback(CircleAdapter owner, Class type, CircleAdapter.CircleListener adapter, TextView textView, String tag) {
        super(type);
        this.owner = owner;
        this.adapter = adapter;
        this.textView = textView;
        this.tag = tag;
    }

    @Override
    public void onError(Call call, Exception e) {
        ChatUtils.reportErrorWithCause("评论分页加载失败，", e);
        ToastUtils.showShortToast(owner.context.getString(R.string.string_get_data_error_please_check_network));
    }

    @Override
    public void onResponse(ArrayResult<Comment> result) {
        // Adding the items before notifyDataSetChanged lets the listener redraw with the new rows.
        // Clearing loading afterwards re-enables the next page request.
        List<Comment> comments = result.getData();
        if (comments.size() > 0) {
            CircleAdapter.CircleListener adapter = this.adapter;
            adapter.comments.addAll(comments);
            adapter.notifyDataSetChanged();
            adapter.loading = false;
        } else {
            Context context = owner.context;
            ToastUtils.showShortResToastAgain(R.string.no_more_data);
            // The == test compares object identity, not text. An equal but separate String on the
            // view's tag will not hide it.
            if (textView.getTag() == tag) {
                textView.setVisibility(View.GONE);
            }
        }
    }
}
