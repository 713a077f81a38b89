/*
 * Toggles a circle post's text between its collapsed and expanded views on click. The state lives
 * in the adapter's expandStates map keyed by message id, so it belongs to the post rather than to
 * the recycled view holder.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

public final class WeiboToggleClickListener implements View.OnClickListener {
  public final CircleMessageAdapter adapter;
  public final PublicMessage message;
  public final CircleMessageAdapter.MessageViewHolder viewHolder;
  
  public WeiboToggleClickListener(CircleMessageAdapter adapter, PublicMessage message, CircleMessageAdapter.MessageViewHolder viewHolder) {
    this.adapter = adapter;
    this.message = message;
    this.viewHolder = viewHolder;
  }
  
  @Override
  public final void onClick(View view) {
    CircleMessageAdapter.MessageViewHolder holder = viewHolder;

    // No stored entry means the post is collapsed, so the first click expands it; after that, each
    // click inverts the stored value.
    boolean expanded = adapter.expandStates.containsKey(message.getMessageId()) 
                      ? !adapter.expandStates.get(message.getMessageId()) 
                      : true;
    adapter.expandStates.put(message.getMessageId(), expanded);

    if (expanded) {
      holder.collapsedView.setVisibility(View.GONE);
      holder.expandedView.setVisibility(View.VISIBLE);
      holder.toggleView.setText(InternationalizationHelper.getString("WeiboCell_Stop"));
    } else {
      holder.collapsedView.setVisibility(View.VISIBLE);
      holder.expandedView.setVisibility(View.GONE);
      holder.toggleView.setText(R.string.open_all);
    }

  }
}
