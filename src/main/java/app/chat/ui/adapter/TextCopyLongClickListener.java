/*
 * Long-pressing a circle text row copies, through the adapter, the text its content view shows at
 * that moment.
 */
package app.chat.ui.adapter;

import android.view.View;

public final class TextCopyLongClickListener implements View.OnLongClickListener {
    public final CircleAdapter adapter;
    public final CircleAdapter.TextViewHolder holder;

    public TextCopyLongClickListener(final CircleAdapter adapter, final CircleAdapter.TextViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.copyText(this.holder.contentView.getText().toString());
        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
