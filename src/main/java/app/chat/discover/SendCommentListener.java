/*
 * Sends a comment typed into a TextInputDialog to the circle comment-add endpoint. It builds a
 * local Comment from the text and the DiscoverFragment's user, posts it with the access token, and
 * gives that Comment and the pending item to CommentResponseCallback.
 */
package app.chat.discover;

import app.util.text.TextHelper;

import java.util.HashMap;
import java.util.Objects;

import app.net.request.PostRequest;
import app.chat.ui.TextInputDialog;
import app.circle.business.PendingCommentInfo;

import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.fragment.DiscoverFragment;
import app.util.TimeUtils;

public final class SendCommentListener implements TextInputDialog.TextCallback {
    public final DiscoverFragment fragment;
    public final PendingCommentInfo item;

    public SendCommentListener(DiscoverFragment fragment, PendingCommentInfo item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onTextChanged(String text) {
        Objects.requireNonNull(fragment);
        // The comment is stamped with the fragment's user id, nickname and current time, so the
        // callback can handle it without waiting for the server.
        Comment comment = new Comment();
        if (comment == null) {
            comment = new Comment();
        }
        comment.setBody(text);
        comment.setUserId(fragment.userId);
        comment.setNickName(fragment.nickName);
        comment.setTime(TimeUtils.currentTime());
        // The pending item's userId is sent as the messageId parameter.
        String messageId = item.userId;
        HashMap map = new HashMap();
        map.put("access_token", fragment.coreManager.selfStatus.accessToken);
        map.put("messageId", messageId);
        // The reply fields are added only when isReplaySomeBody reports a reply target; otherwise
        // only the token, messageId and body are sent.
        if (comment.isReplaySomeBody()) {
            map.put("toUserId", "" + comment.getToUserId());
            map.put("toNickname", comment.getToNickname());
            map.put("toBody", comment.getToBody());
        }
        map.put("body", comment.getBody());
        TextHelper.configureAndBuild(new PostRequest(), fragment.coreManager.getConfig().circleCommentAddUrl, map).execute(new CommentResponseCallback(fragment, String.class, item, comment));
    }
}
