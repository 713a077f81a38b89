/*
 * Forwards a tap on a circle message row to the adapter's toggleAction. It passes the row position
 * fixed at construction and the holder's action view.
 */
package app.chat.ui.adapter;

import android.view.View;

/**
 * 公共消息点击监听器
 */
public final class PublicMessageClickListener implements View.OnClickListener {
    private final CircleMessageAdapter owner;
    private final int position;
    private final CircleMessageAdapter.CircleMessageHolder item;
    
    public PublicMessageClickListener(CircleMessageAdapter owner, int position, 
            CircleMessageAdapter.CircleMessageHolder item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }
    
    @Override
    public final void onClick(View v) {
        owner.toggleAction(position, item.action);
    }
}
