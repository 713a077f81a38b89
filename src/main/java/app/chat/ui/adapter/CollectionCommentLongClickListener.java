package app.chat.ui.adapter;

import android.view.View;

/**
 * A long press on a comment opens its action menu.
 */
public final class CollectionCommentLongClickListener implements View.OnLongClickListener {
  public final CircleMessageAdapter.CommentListener holder;
  public final int position;
  
  public CollectionCommentLongClickListener(CircleMessageAdapter.CommentListener holder, int position) {
    this.holder = holder;
    this.position = position;
  }
  
  @Override
  public final boolean onLongClick(View v) {
    CircleMessageAdapter.showCommentActions(holder.adapter, holder.messagePosition, position, holder);
    // Returning true consumes the long press, so no click fires after it.
    return true;
  }
}
