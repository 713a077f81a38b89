/*
 * Completes posting a comment on a circle message. On success the id returned by the server is
 * stored on the comment, and the comment is inserted at the front of the message's comment list.
 * The fragment's list is then refreshed and scrolled to that message. A network error only shows a
 * toast and leaves the message unchanged.
 */
package app.chat.discover;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.fragment.DiscoverFragment;

import app.net.callback.JsonCallback;
import android.text.TextUtils;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

public class CommentPostCallback extends JsonCallback<String> {
    public final DiscoverFragment fragment;
    public final PublicMessage message;
    public final Comment comment;

    public CommentPostCallback(DiscoverFragment fragment, Class cls, PublicMessage publicMessage, Comment comment) {
        super(cls);
        this.fragment = fragment;
        this.message = publicMessage;
        this.comment = comment;
    }

    @Override
    public void onError(Call call, Exception e) {
        this.fragment.getActivity();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<String> response) {
        List<Comment> comments = this.message.getComments();
        // A message with no comments yet gets a new list attached to it, so the insert below
        // always has a target.
        if (comments == null) {
            comments = new ArrayList<>();
            this.message.setComments(comments);
        }
        this.comment.setCommentId(response.getData());
        // Index 0 puts the newest comment first.
        comments.add(0, this.comment);
        this.fragment.refreshList(true);

        // Move to position
        int pos = -1;
        String messageId = this.message.getMessageId();

        for (int i = 0; i < this.fragment.messages.size(); i++) {
            if (TextUtils.equals(messageId, this.fragment.messages.get(i).getMessageId())) {
                // The offset of 2 maps an index in messages to a list view position; for example,
                // the message at index 3 is selected at position 5.
                pos = i + 2;
                break;
            }
        }

        // If the message is no longer in messages, pos stays -1 and the scroll is skipped.
        if (pos != -1) {
            this.fragment.refreshList.getRefreshableView().setSelection(pos);
        }
    }
}
