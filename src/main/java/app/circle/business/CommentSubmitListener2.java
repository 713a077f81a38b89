/*
 * Send handler for the comment input bar. It combines the typed text with the activity's comment
 * draft (target user, target nickname, list position) into a Comment and posts it to the
 * comment-add URL. CommentPostCallback adds the comment to the message once the server replies.
 * The input bar is hidden right after the request is sent.
 */
package app.circle.business;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.view.PMsgBottomView;

public class CommentSubmitListener2 implements PMsgBottomView.OnSendListener {
    public final BusinessCircleActivityNew activity;

    public CommentSubmitListener2(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String body) {
        // With no draft nothing is sent, so the draft must be set before the bar calls onSend.
        if (activity.commentDraft != null) {
            activity.commentDraft.body = body;
            Comment Comment = new Comment();
            Comment.setUserId(activity.userId);
            Comment.setNickName(activity.nickName);
            Comment.setToUserId(activity.commentDraft.toUserId);
            Comment.setToNickname(activity.commentDraft.toNickname);
            Comment.setBody(activity.commentDraft.body);
            // The draft position indexes activity.messages, so it must still be in range when the
            // comment is sent.
            PublicMessage PublicMessage = activity.messages.get(activity.commentDraft.position);
            HashMap params = new HashMap();
            // Puts the access token and the message's id into the request parameters.
            TextHelper.putMessageId(params,
                    "access_token", activity.coreManager.selfStatus.accessToken, PublicMessage, "messageId");
            // The reply-target fields are sent only when set, so a comment on the message itself
            // leaves them out.
            if (!TextUtils.isEmpty(Comment.getToUserId())) {
                params.put("toUserId", Comment.getToUserId());
            }
            if (!TextUtils.isEmpty(Comment.getToNickname())) {
                params.put("toNickname", Comment.getToNickname());
            }
            params.put("body", Comment.getBody());
            TextHelper.configureAndBuild(new PostRequest(),
                    activity.coreManager.getConfig().commentAddUrl, params)
                    .execute(new CommentPostCallback(activity, String.class, PublicMessage, Comment));
            // The bar hides without waiting for the server's reply.
            activity.bottomView.hide();
        }
    }
}
