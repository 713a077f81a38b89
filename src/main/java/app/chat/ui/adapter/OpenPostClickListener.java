package app.chat.ui.adapter;

import android.view.View;

/**
 * Forwards the click with the position captured at bind time, not the view's current position.
 */
public final class OpenPostClickListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final int position;

    public OpenPostClickListener(CircleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onItemClick(this.position);
    }
}
