/*
 * Completes a comment post. On a reply, it stores the server-assigned id on the local Comment,
 * puts the comment at the front of the message's comment list, and redraws the list. A network
 * error only shows a toast, and the comment is not added.
 */
package app.circle.business;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class CommentPostCallback extends JsonCallback<String> {
    public final BusinessCircleActivityNew activity;
    public final PublicMessage message;
    public final Comment Comment;

    public CommentPostCallback(BusinessCircleActivityNew activity, Class cls,
                               PublicMessage PublicMessage,
                               Comment Comment) {
        super(cls);
        this.activity = activity;
        message = PublicMessage;
        this.Comment = Comment;
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.getApplicationContext();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
        List Comments = message.getComments();
        // A message with no comments yet gets a new list attached, so later comments go into the
        // same list.
        if (Comments == null) {
            Comments = new ArrayList<>();
            message.setComments(Comments);
        }
        // The response data string becomes the new comment's id.
        Comment.setCommentId(result.getData());
        // Index 0 puts the newest comment first.
        Comments.add(0, Comment);
        activity.adapter.notifyDataSetChanged();
    }
}
