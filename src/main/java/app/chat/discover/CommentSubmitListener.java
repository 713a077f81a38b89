/*
 * Receives the text typed in the reply dialog and builds a Comment that replies to
 * commentTarget.comment. It fills in the current user's id, nickname and the current time. The
 * comment is posted to commentAddUrl for the message at commentTarget.position in
 * fragment.messages. The reply goes to CommentPostCallback together with the message and the
 * comment, so the local data can be updated when the server answers.
 */
package app.chat.discover;

import app.circle.business.CommentPositionHolder;
import app.chat.ui.TextInputDialog;
import app.net.request.PostRequest;
import app.util.TimeUtils;
import app.util.text.TextHelper;

import android.text.TextUtils;

import java.util.HashMap;

import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.fragment.DiscoverFragment;

public final class CommentSubmitListener implements TextInputDialog.TextCallback {
    public final DiscoverFragment fragment;
    public final CommentPositionHolder commentTarget;

    public CommentSubmitListener(DiscoverFragment fragment, CommentPositionHolder commentTarget) {
        this.fragment = fragment;
        this.commentTarget = commentTarget;
    }

    @Override
    public final void onTextChanged(String content) {

        Comment comment = new Comment();
        if (comment == null) {
            comment = new Comment();
        }
        // The reply is addressed to the author of target.comment and quotes that comment's body.
        comment.setToUserId(this.commentTarget.comment.getUserId());
        comment.setToNickname(this.commentTarget.comment.getNickName());
        comment.setToBody(this.commentTarget.comment.getBody());
        comment.setBody(content);
        comment.setUserId(fragment.userId);
        comment.setNickName(fragment.nickName);
        comment.setTime(TimeUtils.currentTime());

        int position = this.commentTarget.position;
        // position must be a valid index into fragment.messages, or get throws
        // IndexOutOfBoundsException.
        PublicMessage message = fragment.messages.get(position);


        HashMap params = new HashMap<>();
        TextHelper.putMessageId(params, "access_token", fragment.coreManager.selfStatus.accessToken,
                message, "messageId");
        // toUserId and toNickname are sent only when they are non-empty, so a target with no
        // author produces a plain comment. body is put into params unconditionally.
        if (!TextUtils.isEmpty(comment.getToUserId())) {
            params.put("toUserId", comment.getToUserId());
        }
        if (!TextUtils.isEmpty(comment.getToNickname())) {
            params.put("toNickname", comment.getToNickname());
        }
        params.put("body", comment.getBody());
        PostRequest request = new PostRequest();
        TextHelper.configureAndBuild(request, fragment.coreManager.getConfig().commentAddUrl, params)
                .execute(new CommentPostCallback(fragment, String.class, message, comment));
    }
}
