/*
 * Handles a tap on one comment under a circle message. The viewer's own comment opens the comment
 * dialog, while anyone else's comment starts a reply. Inside BusinessCircleActivityNew the reply
 * is started through that activity directly; in any other host a "Reply" CommentPositionHolder is
 * posted on the EventBus for a subscriber to handle.
 */
package app.chat.ui.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

import app.circle.business.CommentPositionHolder;

public final class CommentClickListener implements View.OnClickListener {
    public final CircleAdapter.CircleViewHolder holder;
    public final Comment comment;
    public final int position;

    public CommentClickListener(final CircleAdapter.CircleViewHolder holder, final Comment comment, final int position) {
        this.holder = holder;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // own comments open the comment dialog, others start a reply
        if (this.comment.getUserId().equals(this.holder.adapter.userId)) {
            CircleAdapter.showCommentDialog(this.holder.adapter, this.holder.position, this.position, this.holder);
        } else {
            // The adapter builds the reply name from the author's id and nickname; the raw
            // nickname is still passed alongside it.
            String nickName = this.holder.adapter.formatReplyName(this.comment.getUserId(), this.comment.getNickName());
            if (this.holder.adapter.context instanceof BusinessCircleActivityNew) {
                ((BusinessCircleActivityNew) this.holder.adapter.context).replyComment(this.holder.position, this.comment.getUserId(), this.comment.getNickName(), nickName);
            } else {
                // The event carries the tapped comment, the message row's position and the
                // formatted name.
                EventBus.getDefault().post(
                    new CommentPositionHolder("Reply", this.comment, this.holder.position, nickName)
                );
            }
        }
    }
}
