/*
 * Handles a tap on a comment in a circle list. If the comment's author is the current user, it
 * opens the comment actions for that position. Otherwise it builds a reply hint for the author and
 * starts a reply. On a BusinessCircleActivity host the reply starts directly; for any other
 * context it posts a Reply CommentPositionHolder event on the default EventBus.
 */
package app.chat.ui.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

import app.circle.business.CommentPositionHolder;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivity;

public final class CommentReplyClickListener implements View.OnClickListener {
    public final CircleListAdapter.CircleCommentAdapter holder;
    public final Comment comment;
    public final int position;

    public CommentReplyClickListener(CircleListAdapter.CircleCommentAdapter holder, Comment comment, int position) {
        this.holder = holder;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // equals is called on the comment's user id, so that id must be non-null here.
        if (comment.getUserId().equals(holder.outer.currentUserId)) {
            CircleListAdapter.showCommentActions(holder.outer, holder.cachedContext, position, holder);
        } else {
            String replyContent = holder.outer.buildReplyHint(comment.getUserId(), comment.getNickName());
            if (holder.outer.context instanceof BusinessCircleActivity) {
                BusinessCircleActivity activity = (BusinessCircleActivity) holder.outer.context;
                activity.replyTo(holder.cachedContext, comment.getUserId(), comment.getNickName(), replyContent);
            } else {
                EventBus.getDefault().post(new CommentPositionHolder("Reply", comment, holder.cachedContext, replyContent));
            }
        }
    }
}
