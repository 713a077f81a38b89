/*
 * Closes the strong reminder screen without opening the room chat or marking its messages read,
 * unlike GroupStrongReminderClickListener.
 */
package app.chat.room.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.multi.GroupStrongReminderActivity;

public class GroupStrongReminderCloseListener implements View.OnClickListener {
    public final GroupStrongReminderActivity activity;

    public GroupStrongReminderCloseListener(GroupStrongReminderActivity groupStrongReminderActivity) {
        activity = groupStrongReminderActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
