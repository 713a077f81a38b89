package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;

public final class MessageStatusClickListener implements View.OnClickListener {
    public final CircleFragment.CircleViewHolder holder;
    public final PublicMessage message;

    public MessageStatusClickListener(CircleFragment.CircleViewHolder holder, PublicMessage message) {
        this.holder = holder;
        this.message = message;
    }

    /**
     * Checkboxes are set from this message before the popup shows, so they do not keep an earlier
     * message's state. Only 1 counts as checked.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.holder.actionPopup.checkFirst.setChecked(1 == this.message.getIsPraise());
        this.holder.actionPopup.checkSecond.setChecked(1 == this.message.getIsCollect());
        this.holder.actionPopup.showAt(view);
    }
}
