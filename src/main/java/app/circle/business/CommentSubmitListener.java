/*
 * Sends a comment typed in the bottom input view. The activity's pending reply target gets the
 * text, and a Comment is built from the current user and the target's recipient. The comment is
 * posted to the comment-add endpoint for the message at the target's position,
 * CommentSubmitCallback handles the response, and the input is hidden.
 */
package app.circle.business;

import android.text.TextUtils;

import java.util.HashMap;

import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.view.PMsgBottomView;

public class CommentSubmitListener implements PMsgBottomView.OnSendListener {
    public final BusinessCircleActivityNew activity;

    public CommentSubmitListener(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String commentBody) {
        BusinessCircleActivityNew.ReplyTarget target = this.activity.commentDraft;
        // With no pending reply target there is no message to attach the comment to, so the text
        // is dropped and no request is sent.
        if (target == null) {
            return;
        }
        target.body = commentBody;
        Comment comment = new Comment();
        comment.setUserId(this.activity.currentUserId);
        comment.setNickName(this.activity.nickName);
        comment.setToUserId(target.toUserId);
        comment.setToNickname(target.toNickname);
        comment.setBody(target.body);
        // target.position must be a valid index into activity.messages, otherwise get throws
        // IndexOutOfBoundsException.
        PublicMessage message = this.activity.messages.get(target.position);
        HashMap params = new HashMap<>();
        TextHelper.putMessageId(params, "access_token", this.activity.coreManager.selfStatus.accessToken, message, "messageId");
        // Empty recipient fields are left out of the request rather than sent as empty strings, so
        // toUserId and toNickname appear only when the reply target has them.
        if (!TextUtils.isEmpty(comment.getToUserId())) {
            params.put("toUserId", comment.getToUserId());
        }
        if (!TextUtils.isEmpty(comment.getToNickname())) {
            params.put("toNickname", comment.getToNickname());
        }
        params.put("body", comment.getBody());
        TextHelper.configureAndBuild(new PostRequest(), this.activity.coreManager.getConfig().commentAddUrl, params)
                .execute(new CommentSubmitCallback(this.activity, String.class, message, comment));
        // The input is hidden as soon as the request is queued, without waiting for the server's
        // answer.
        this.activity.bottomView.hide();
    }
}
