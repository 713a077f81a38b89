/*
 * Copies the text shown in the holder's content view at the moment of a long press through the
 * owning CircleAdapter, and returns true so the press is consumed.
 */
package app.chat.ui.adapter;

import android.view.View;

public final class ContentCopyLongClickListener implements View.OnLongClickListener {
    public final CircleAdapter.TextViewHolder item;
    public final CircleAdapter owner;

    public ContentCopyLongClickListener(CircleAdapter owner, CircleAdapter.TextViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        owner.copyText(item.contentView.getText().toString());
        return true;
    }
}
