/*
 * Deletes the item at the position captured at bind time through the CircleMessageAdapter when its
 * view is clicked.
 */
package app.chat.ui.adapter;

import android.view.View;

public final class ItemActionClickListener implements View.OnClickListener {
    public final CircleMessageAdapter owner;
    public final int position;

    public ItemActionClickListener(CircleMessageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.delete(this.position);
    }
}
