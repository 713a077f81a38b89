package app.chat.ui.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;

import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

import app.circle.business.CommentPositionHolder;

/**
 * Handles a tap on a comment: your own comment opens the action menu, anyone else's starts a
 * reply.
 */
public final class CollectionCommentClickListener implements View.OnClickListener {
  public final CircleMessageAdapter.CommentListener listener;
  public final Comment comment;
  public final int position;
  
  public CollectionCommentClickListener(CircleMessageAdapter.CommentListener listener, Comment comment, int position) {
    this.listener = listener;
    this.comment = comment;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view) {
    CircleMessageAdapter.CommentListener holder = this.listener;
    int position = this.position;
    // Own comments cannot be replied to, so the action menu opens instead.
    if (comment.getUserId().equals(holder.adapter.coreManager.user.getUserId())) {
      CircleMessageAdapter.showCommentActions(holder.adapter, holder.messagePosition, position, holder);
      return;
    }
    
    String replyString = holder.adapter.getDisplayName(comment.getUserId(), comment.getNickName());
    CircleMessageAdapter adapter = holder.adapter;
    // Inside a BusinessCircleActivity the reply goes straight to it. Anywhere else it is broadcast
    // as a "Reply" event.
    if (adapter.context instanceof BusinessCircleActivityNew) {
      ((BusinessCircleActivityNew) adapter.context).replyComment(holder.messagePosition, comment.getUserId(), comment.getNickName(), replyString);
    } else {
      EventBus.getDefault().post(new CommentPositionHolder("Reply", comment, holder.messagePosition, replyString));
    }
  }
}
