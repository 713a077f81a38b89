package app.contacts.listener;

import app.chat.group.create.CreateGroupDialog;

import org.prirenia.iimm.chat.ui.contacts.ContactsActivity;

/**
 * The contacts screen's group dialog: its confirm (CreateClickListener) creates the room for this
 * activity.
 */
public class ContactsCreateListener implements CreateGroupDialog.CreateListener {
    public final ContactsActivity activity;

    public ContactsCreateListener(ContactsActivity activity) {
        this.activity = activity;
    }
}
