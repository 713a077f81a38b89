package app.chat.ui.adapter;

import android.view.View;

/**
 * Asks for a comment on the item at the position captured at construction, using the holder's
 * content view.
 */
public final class PositionSelectListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final int position;
    public final CircleAdapter.TextViewHolder holder;

    public PositionSelectListener(CircleAdapter circleAdapter, int indexInGroup,
                           CircleAdapter.TextViewHolder circleViewHolder) {
        this.owner = circleAdapter;
        this.position = indexInGroup;
        this.holder = circleViewHolder;
    }

    @Override
    public final void onClick(View viewInGroup) {
        this.owner.editContent(this.position, this.holder.contentView);
    }
}
