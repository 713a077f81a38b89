/*
 * Flips NoticeActivity.sendEnabled on each click and mirrors it in checkIcon's selected state.
 * This keeps the icon in step with the value NoticeSendCallback reads for the notice type.
 */
package app.chat.room.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.multi.NoticeActivity;

public class NoticeToggleListener implements View.OnClickListener {
    public final NoticeActivity activity;

    public NoticeToggleListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sendEnabled) {
            activity.checkIcon.setSelected(false);
            activity.sendEnabled = false;
        } else {
            activity.checkIcon.setSelected(true);
            activity.sendEnabled = true;
        }
    }
}
