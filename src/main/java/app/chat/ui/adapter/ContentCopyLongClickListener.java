package app.chat.ui.adapter;

import android.view.View;

public final class ContentCopyLongClickListener implements View.OnLongClickListener {
    public final CircleFragment.TextViewHolder item;
    public final CircleFragment owner;

    public ContentCopyLongClickListener(CircleFragment owner, CircleFragment.TextViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Copies the text shown at press time. Returning true consumes the long press.
        owner.copyText(item.contentView.getText().toString());
        return true;
    }
}
