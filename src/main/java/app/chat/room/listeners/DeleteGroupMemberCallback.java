package app.chat.room.listeners;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.message.multi.DeleteGroupMemberActivity;

/**
 * Refreshes the member list once the background work is done.
 */
public final class DeleteGroupMemberCallback implements AsyncRunner.ResultCallback {

    public final DeleteGroupMemberActivity activity;

    public DeleteGroupMemberCallback(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object value) {
        // The value is ignored; this only redraws the current adapter data.
        activity.adapter.notifyDataSetChanged();
    }
}
