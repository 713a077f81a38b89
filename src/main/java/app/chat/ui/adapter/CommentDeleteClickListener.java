package app.chat.ui.adapter;

import android.view.View;

/**
 * Deletes the row's post (after asking) on each click of its delete button.
 */
public final class CommentDeleteClickListener implements View.OnClickListener {
    public final CircleAdapter adapter;
    public final int position;
    public final CircleAdapter.TextViewHolder holder;

    public CommentDeleteClickListener(final CircleAdapter adapter, final int position, final CircleAdapter.TextViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.deleteAt(this.position);
    }
}
