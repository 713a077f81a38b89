/*
 * Same flow as the praise and collect popup for CircleAdapter2 holders. It checks each box only
 * when the matching flag on the post is 1, then shows the popup at the tapped view.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;

public final class MessageStatusClickListener implements View.OnClickListener {
    public final CircleAdapter2.CircleViewHolder holder;
    public final PublicMessage message;

    public MessageStatusClickListener(CircleAdapter2.CircleViewHolder holder, PublicMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.holder.actionPopup.praiseCheckBox.setChecked(1 == this.message.getIsPraise());
        this.holder.actionPopup.collectCheckBox.setChecked(1 == this.message.getIsCollect());
        this.holder.actionPopup.show(view);
    }
}
