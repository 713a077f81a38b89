/*
 * Passes a tap to the owning CircleAdapter's openItem with the position fixed at construction and
 * the holder's message as read at tap time, so it follows whatever message the holder currently
 * shows.
 */
package app.chat.ui.adapter;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final CircleAdapter.TextViewHolder item;
    public final int position;
    public final  CircleAdapter owner;

    public ItemClickListener(CircleAdapter owner, int position, CircleAdapter.TextViewHolder item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        owner.openItem(this.position, item.message);
    }
}
