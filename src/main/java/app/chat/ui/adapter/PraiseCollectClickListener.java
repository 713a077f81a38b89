/*
 * Shows the praise/collect action menu for a circle post at the clicked view, first setting each
 * check box from the post's current flags.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;

public final class PraiseCollectClickListener implements View.OnClickListener {
  public final CircleAdapter.CircleViewHolder2 viewHolder;
  public final PublicMessage message;
  
  public PraiseCollectClickListener(CircleAdapter.CircleViewHolder2 viewHolder, PublicMessage message) {
    this.viewHolder = viewHolder;
    this.message = message;
  }
  
  @Override
  public final void onClick(View view) {
    CircleAdapter.CircleViewHolder2 holder = viewHolder;
    // A flag of 1 checks the box; any other value leaves it unchecked.
    holder.actionMenu.praiseCheck.setChecked(1 == message.getIsPraise());
    holder.actionMenu.collectCheck.setChecked(1 == message.getIsCollect());
    holder.actionMenu.show(view);
  }
}
