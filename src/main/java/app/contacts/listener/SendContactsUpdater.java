/*
 * UI step after SendContactsActivity loads its contacts. It closes the progress dialog and gives
 * the side bar its map of present initials. It then puts the sorted list into both
 * activity.sortedList and the adapter, and redraws.
 */
package app.contacts.listener;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;

import java.util.List;
import java.util.Map;

import org.prirenia.iimm.chat.ui.contacts.SendContactsActivity;

public final class SendContactsUpdater implements AsyncRunner.ResultCallback {
    public final SendContactsActivity activity;
    public final Map existMap;
    public final List contacts;

    public SendContactsUpdater(SendContactsActivity activity, Map existMap, List contacts) {
        this.activity = activity;
        this.existMap = existMap;
        this.contacts = contacts;
    }

    @Override
    public final void apply(Object wrapper) {
        ProgressDialogs.dismiss();
        activity.sideBar.setExistMap(existMap);
        activity.sortedList = contacts;
        SendContactsActivity.ContactsAdapter adapter = activity.adapter;
        // Adapter data is replaced before notifyDataSetChanged so the redraw sees the new list.
        adapter.data = contacts;
        adapter.notifyDataSetChanged();
    }
}
