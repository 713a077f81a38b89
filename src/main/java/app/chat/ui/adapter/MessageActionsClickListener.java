/*
 * Before opening a circle post's action popup, sets its two check boxes from the post's praise and
 * collect flags so the menu reflects the current state.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;

public final class MessageActionsClickListener implements View.OnClickListener {
    public final CircleAdapter.TextViewHolder holder;
    public final PublicMessage message;

    public MessageActionsClickListener(CircleAdapter.TextViewHolder holder, PublicMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the value 1 checks a box. Any other value, including 0, leaves it unchecked.
        this.holder.actionPopup.checkFirst.setChecked(1 == this.message.getIsPraise());
        this.holder.actionPopup.checkSecond.setChecked(1 == this.message.getIsCollect());
        // The popup is anchored to the tapped view.
        this.holder.actionPopup.showAt(view);
    }
}
