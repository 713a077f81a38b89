/*
 * On each click it flips the stored state for the message id and updates the row's views. Full
 * text hides the play button, shows the content and sets the collapse label. Collapsed reverses
 * this and shows the "all text" label. Because state lives in owner.likeStates, not in the holder,
 * it stays with the message when rows are recycled.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

/**
 * Toggles a post between full text and collapsed, and keeps the choice per message id in the
 * owner's likeStates.
 */
public final class PraiseToggleListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final PublicMessage message;
    public final CircleAdapter.CircleRowHolder holder;

    public PraiseToggleListener(CircleAdapter owner, PublicMessage message, CircleAdapter.CircleRowHolder holder) {
        this.owner = owner;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        CircleAdapter.CircleRowHolder holder = this.holder;
        String messageId = message.getMessageId();
        // With no entry yet, the first click gives true (full text). When true is stored the next
        // click gives false, then true again, and so on.
        boolean fullText = owner.likeStates.containsKey(messageId) ? !owner.likeStates.get(messageId) : true;
        owner.likeStates.put(messageId, fullText);
        if (fullText) {
            holder.playButton.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            // The label comes from the "WeiboCell_Stop" key through InternationalizationHelper,
            // while the other branch uses an Android string resource.
            holder.toggleText.setText(InternationalizationHelper.getString("WeiboCell_Stop"));
        } else {
            holder.playButton.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.GONE);
            holder.toggleText.setText(R.string.allText);
        }
    }
}
