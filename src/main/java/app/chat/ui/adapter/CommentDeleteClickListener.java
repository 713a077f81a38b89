package app.chat.ui.adapter;

import android.view.View;

/**
 * Calls deleteComment with the captured position and the holder's delete button on each click.
 */
public final class CommentDeleteClickListener implements View.OnClickListener {
    public final CircleFragment adapter;
    public final int position;
    public final CircleFragment.TextViewHolder holder;

    public CommentDeleteClickListener(final CircleFragment adapter, final int position, final CircleFragment.TextViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.deleteComment(this.position, this.holder.deleteButton);
    }
}
