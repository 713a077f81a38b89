/*
 * Result callback for an AsyncRunner task tied to GroupMoreFeaturesActivity; when the result
 * arrives it refreshes the activity's adapter so the list redraws.
 */
package app.chat.room.listeners;

import org.prirenia.iimm.chat.ui.message.multi.GroupMoreFeaturesActivity;

import app.util.AsyncRunner;

public final class GroupMoreFeaturesCallback implements AsyncRunner.ResultCallback {
    public final GroupMoreFeaturesActivity activity;

    public GroupMoreFeaturesCallback(GroupMoreFeaturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object result) {
        GroupMoreFeaturesActivity ownerActivity = (GroupMoreFeaturesActivity) result;
        activity.adapter.notifyDataSetChanged();
    }
}
