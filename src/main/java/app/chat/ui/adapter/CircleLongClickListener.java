/*
 * Long-pressing a circle row opens the adapter's comment dialog for the holder's row and this
 * listener's position.
 */
package app.chat.ui.adapter;

import android.view.View;

public final class CircleLongClickListener implements View.OnLongClickListener {
    public final CircleAdapter.CircleViewHolder holder;
    public final int position;

    public CircleLongClickListener(final CircleAdapter.CircleViewHolder holder, final int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        CircleAdapter.showCommentDialog(this.holder.adapter, this.holder.position, this.position, this.holder);
        // Returning true consumes the long press, so Android fires no ordinary click for the same
        // touch.
        return true;
    }
}
