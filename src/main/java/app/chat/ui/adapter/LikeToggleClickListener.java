/*
 * Toggles a circle message between collapsed and expanded display. The choice is kept per message
 * id in the host's shared likeStates map.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

public final class LikeToggleClickListener implements View.OnClickListener {
    public final PublicMessage message;
    public final CircleAdapter.TextViewHolder holder;
    public final CircleAdapter host;

    public LikeToggleClickListener(CircleAdapter host , PublicMessage message, CircleAdapter.TextViewHolder holder) {
        this.host = host;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // With no entry or a stored false the result is true. The first tap on a message stores
        // true and expands it, and the next tap stores false and collapses it.
        boolean shouldLike =
                !host.likeStates.containsKey(message.getMessageId()) ||
                        !host.likeStates.get(message.getMessageId());
        host.likeStates.put(message.getMessageId(), shouldLike);
        if (shouldLike) {
            holder.collapsedView.setVisibility(View.GONE);
            holder.expandedView.setVisibility(View.VISIBLE);
            // The collapse label comes from InternationalizationHelper by key, while the expand
            // label uses a string resource.
            holder.toggleLabel.setText(InternationalizationHelper.getString("WeiboCell_Stop"));
        } else {
            holder.collapsedView.setVisibility(View.VISIBLE);
            holder.expandedView.setVisibility(View.GONE);
            holder.toggleLabel.setText(R.string.display_all);
        }
    }
}
