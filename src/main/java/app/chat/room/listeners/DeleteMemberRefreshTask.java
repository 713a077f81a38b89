package app.chat.room.listeners;

import org.prirenia.iimm.chat.ui.message.multi.DeleteGroupMemberActivity;

/**
 * Refreshes the member adapter, then reloads the members if the activity asks for it.
 */
public final class DeleteMemberRefreshTask implements Runnable {

    public final DeleteMemberCallback owner;

    public DeleteMemberRefreshTask(DeleteMemberCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The current data is redrawn first, so the list shows at once even when a reload follows.
        owner.activity.adapter.notifyDataSetChanged();
        // A reload happens only when the activity has set needReload.
        if (owner.activity.needReload) {
            DeleteGroupMemberActivity.loadMembers(owner.activity, true);
        }
    }
}
