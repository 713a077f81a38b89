/*
 * Click handler that asks the owning CircleAdapter to delete the item at the position fixed when
 * the listener was made.
 */
package app.chat.ui.adapter;

import android.view.View;

public final class CirclePositionClickListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final int position;

    public CirclePositionClickListener(CircleAdapter circleFragment, int indexInGroup) {
        this.owner = circleFragment;
        this.position = indexInGroup;
    }

    @Override
    public final void onClick(View viewInGroup) {
        this.owner.deleteAt(this.position);
    }
}
