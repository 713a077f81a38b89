/*
 * Opens the comment dialog on a long press, passing the holder's adapter and position with the
 * comment position fixed at construction. Returning true consumes the press.
 */
package app.chat.ui.adapter;

import android.view.View;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public final CircleAdapter.CircleViewHolder holder;
    public final int position;

    public CommentLongClickListener(CircleAdapter.CircleViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        CircleAdapter.showCommentDialog(holder.adapter, holder.position, position, holder);
        return true;
    }
}
