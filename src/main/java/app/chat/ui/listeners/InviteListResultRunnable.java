/*
 * Merges one page of invited users into the activity's invited list, then redraws it with the
 * server's total count.
 */
package app.chat.ui.listeners;

import java.util.List;

import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.me.InviteCenterActivity;

/**
 * Shows a page of invited users on the invite centre (on the main thread).
 */
public final class InviteListResultRunnable implements Runnable {
    public final InviteListCallback callback;
    public final int totalCount;
    public final List<User> users;

    public InviteListResultRunnable(InviteListCallback callback, int totalCount, List<User> users) {
        this.callback = callback;
        this.totalCount = totalCount;
        this.users = users;
    }

    @Override
    public final void run() {
        InviteCenterActivity activity = callback.activity;
        // pageIndex is static and read when this runs. Page 0 is a fresh load, so the list is
        // emptied first; on later pages the users are appended after those already held.
        if (InviteCenterActivity.pageIndex == 0) {
            activity.invited.clear();
        }
        activity.invited.addAll(users);
        activity.showInvited(totalCount);
    }
}
