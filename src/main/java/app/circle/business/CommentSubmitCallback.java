/*
 * Completes a comment post. On success it stamps the server-returned id onto the local Comment,
 * adds the comment to the message's list and redraws the adapter. On failure it only shows a
 * network toast and leaves the message unchanged.
 */
package app.circle.business;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.List;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class CommentSubmitCallback extends JsonCallback<String> {

    public final BusinessCircleActivityNew activity;
    public final PublicMessage message;
    public final Comment comment;

    public CommentSubmitCallback(BusinessCircleActivityNew activity, Class clazz, PublicMessage message, Comment comment) {
        super(clazz);
        this.activity = activity;
        this.message = message;
        this.comment = comment;
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.getApplicationContext();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
        List<Comment> cs = message.getComments();
        // A message with no comments yet has a null list, so a new list is created and attached
        // before the add.
        if (cs == null) {
            cs = new ArrayList<>();
            message.setComments(cs);
        }
        // The id is set before the add, so the list never holds this comment without its server
        // id.
        comment.setCommentId(result.getData());
        cs.add(comment);
        activity.adapter.notifyDataSetChanged();
    }
}
