/*
 * Sorts the activity's selectedContacts by the initial of getToUserName, then passes the sorted
 * list and the map used in sorting to a ContactInviteUpdater through the wrapper's applyNow.
 */
package app.contacts.listener;

import java.util.HashMap;
import java.util.List;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.bean.Contact;
import org.prirenia.iimm.chat.ui.contacts.ContactInviteActivity;

/** Background: the people to invite, sorted by initial, handed to the screen by ContactInviteUpdater. */
public final class ContactInviteLoadHandler implements AsyncRunner.ResultCallback {
    public final ContactInviteActivity activity;

    public ContactInviteLoadHandler(ContactInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object wrapper) {
        HashMap map = new HashMap<>();
        // The map starts empty and goes to sortByInitial; that same map object is then handed to
        // the updater with the list.
        List list = ChatUtils.sortByInitial(activity.selectedContacts, map, Contact::getToUserName);
        ((AsyncRunner.WeakTarget) wrapper).applyNow(new ContactInviteUpdater(activity, map, list));
    }
}
