/*
 * Long-pressing a text row copies, through the adapter's copyText, the text its content view shows
 * at the moment of the press.
 */
package app.chat.ui.adapter;

import android.view.View;

/**
 * 文本消息长按复制回调
 */
public final class CopyTextLongClickListener2 implements View.OnLongClickListener {
    private final CircleAdapter owner;
    private final CircleAdapter.TextViewHolder item;
    
    public CopyTextLongClickListener2(CircleAdapter owner, CircleAdapter.TextViewHolder item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public final boolean onLongClick(View v) {
        owner.copyText(item.contentView.getText().toString());
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
