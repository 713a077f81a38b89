/*
 * Click handler that deletes the CircleAdapter item at the position captured when it was built. It
 * acts the same as CirclePositionClickListener.
 */
package app.chat.ui.adapter;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final int position;

    public PositionClickListener(CircleAdapter circleAdapter, int indexInGroup) {
        this.owner = circleAdapter;
        this.position = indexInGroup;
    }

    @Override
    public final void onClick(View viewInGroup) {
        this.owner.deleteAt(this.position);
    }
}
