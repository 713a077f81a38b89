/*
 * Implements FriendSearchAdapter.FriendSelectCallback for the search activity, and its body only
 * stores that activity.
 */
package app.circle.business;

import app.chat.ui.adapter.FriendSearchAdapter;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public class BusinessSearchRefreshListener implements FriendSearchAdapter.FriendSelectCallback {
    public final BusinessCircleSearchActivity activity;

    public BusinessSearchRefreshListener(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }
}
