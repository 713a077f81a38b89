/*
 * UI step for the ContactsMsgInviteActivity list. It dismisses the progress dialog and passes the
 * map of initials to the side bar. It then sets the sorted contacts as both the activity's
 * sortedList and the adapter data, and asks the adapter to redraw.
 */
package app.contacts.listener;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;

import java.util.List;
import java.util.Map;

import org.prirenia.iimm.chat.ui.contacts.ContactsMsgInviteActivity;

public final class MsgInviteUpdater implements AsyncRunner.ResultCallback {
    public final ContactsMsgInviteActivity activity;
    public final Map existMap;
    public final List contacts;

    public MsgInviteUpdater(ContactsMsgInviteActivity activity, Map existMap, List contacts) {
        this.activity = activity;
        this.existMap = existMap;
        this.contacts = contacts;
    }

    @Override
    public final void apply(Object wrapper) {
        ProgressDialogs.dismiss();
        activity.sideBar.setExistMap(existMap);
        // The activity and the adapter share this same list object from here on.
        activity.sortedList = contacts;
        ContactsMsgInviteActivity.ContactsAdapter adapter = activity.adapter;
        adapter.data = contacts;
        adapter.notifyDataSetChanged();
    }
}
