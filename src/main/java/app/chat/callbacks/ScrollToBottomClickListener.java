/*
 * Hides the scroll-to-bottom button and moves the group chat list to position messages.size() -
 * timeLimit. When there are fewer than timeLimit messages it moves to position 0 instead.
 */
package app.chat.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;

public class ScrollToBottomClickListener implements View.OnClickListener {
    public final MucChatActivity activity;

    public ScrollToBottomClickListener(MucChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollBottomView.setVisibility(View.GONE);
        // With 50 messages and a timeLimit of 20 it scrolls to 30; with 12 messages it goes to 0,
        // so the position is never negative.
        if (activity.messages.size() >= activity.timeLimit) {
            ((LinearLayoutManager) activity.contentView.getLayoutManager()).scrollToPositionWithOffset(activity.messages.size() - activity.timeLimit, 0);
        } else {
            ((LinearLayoutManager) activity.contentView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }
}
