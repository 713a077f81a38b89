package app.chat.ui.adapter;

import android.view.View;

/**
 * Starts editing the item at the position captured at construction, using the holder's content
 * view.
 */
public final class PositionSelectListener implements View.OnClickListener {
    public final CircleAdapter2 owner;
    public final int position;
    public final CircleAdapter2.CircleViewHolder holder;

    public PositionSelectListener(CircleAdapter2 circleAdapter, int indexInGroup,
                           CircleAdapter2.CircleViewHolder circleViewHolder) {
        this.owner = circleAdapter;
        this.position = indexInGroup;
        this.holder = circleViewHolder;
    }

    @Override
    public final void onClick(View viewInGroup) {
        this.owner.editContent(this.position, this.holder.content);
    }
}
