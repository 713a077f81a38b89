/*
 * Handles the response for one page of a post's comments, writing into the CommentListener state
 * shared with the adapter. A non-empty page is appended to that state's comments, the list is
 * refreshed, and loading is cleared. An error clears loading and shows a network toast. An empty
 * or null page shows a no-more-data toast.
 */
package app.chat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.Comment;

import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;

/**
 * Appends a page of comments to an item's comment list; an empty page says there is no more and
 * hides the load-more view if it still belongs to the same message.
 */
public class MessageCommentPageCallback extends ArrayResultCallback<Comment> {
    public final CircleMessageAdapter host;
    public final CircleMessageAdapter.CommentListener state;
    public final TextView loadMoreView;
    public final String messageId;

    public MessageCommentPageCallback(CircleMessageAdapter host, Class<Comment> type, CircleMessageAdapter.CommentListener state, TextView loadMoreView, String messageId) {
        super(type);
        this.host = host;
        this.state = state;
        this.loadMoreView = loadMoreView;
        this.messageId = messageId;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Clearing loading on failure lets the same page be requested again.
        state.loading = false;
        ToastUtils.showShortToast(host.context.getString(R.string.string_get_data_error_please_check_network));
    }

    @Override
    public void onResponse(ArrayResult<Comment> result) {
        List<Comment> comments = result.getData();
        if (comments != null && !comments.isEmpty()) {
            // Comments are added before the refresh, and loading is cleared last, so another page
            // can start only after the list has grown.
            state.comments.addAll(comments);
            state.notifyDataSetChanged();
            state.loading = false;
        } else {
            ToastUtils.showShortResToastAgain(R.string.no_more_data);
            // Only the tag is checked, so a recycled view that now carries another message's tag
            // keeps its load-more link.
            if (loadMoreView.getTag() == messageId) {
                loadMoreView.setVisibility(View.GONE);
            }
        }
    }
}
