/*
 * Click handler that closes GroupSignActivity by calling finish on it.
 */
package app.chat.room.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.multi.GroupSignActivity;

public final class GroupSignCloseListener implements View.OnClickListener {
    public final GroupSignActivity activity;

    public GroupSignCloseListener(GroupSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
