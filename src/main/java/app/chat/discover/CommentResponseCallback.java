/*
 * Handles the server reply to posting a comment on a circle message. On success it adds one to the
 * message's comment count. If the comment list view still shows that same message, it also inserts
 * the new comment at the top and refreshes both the comment adapter and the message adapter. A
 * network error shows a toast and changes nothing.
 */
package app.chat.discover;

import app.net.callback.JsonCallback;

import app.circle.business.PendingCommentInfo;
import app.chat.ui.adapter.CircleAdapter;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.fragment.DiscoverFragment;

public class CommentResponseCallback extends JsonCallback<String> {
    public final DiscoverFragment fragment;
    public final PendingCommentInfo commentHolder;
    public final Comment comment;

    public CommentResponseCallback(DiscoverFragment fragment, Class type,
                                   PendingCommentInfo commentHolder, Comment comment) {
        super(type);
        this.fragment = fragment;
        this.commentHolder = commentHolder;
        this.comment = comment;
    }

    @Override
    public void onError(Call call, Exception e) {
        fragment.getActivity();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
        // 更新评论数量
        PublicMessage message = commentHolder.message;
        message.setCommnet(message.getCommnet() + 1);
        // The tag is compared by reference. A list view that now shows another message fails the
        // check, so in that case only the count changes.
        if (commentHolder.listView.getTag() == commentHolder.message) {
            CircleAdapter.CircleListener adapter =
                    (CircleAdapter.CircleListener) commentHolder.listView.getAdapter();
            adapter.comments.add(0, comment);
            adapter.notifyDataSetChanged();
            fragment.messageAdapter.notifyDataSetChanged();
        }
    }
}
