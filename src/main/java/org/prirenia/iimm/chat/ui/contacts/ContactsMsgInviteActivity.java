/*
 * Reads the phone book on a background thread and keeps only the numbers absent from the
 * "registered" extra. It turns each kept entry into a Contact, sorts the list by initial and
 * passes the result to MsgInviteUpdater. A row tap toggles that row's number in the selected set
 * and redraws the list; getView reads the same set to mark picked rows. invite later joins the set
 * into a single smsto address.
 */
package org.prirenia.iimm.chat.ui.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.chat.util.ChatUtils;
import app.contacts.listener.MsgInviteFinishClick;
import app.contacts.listener.MsgInviteUpdater;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Contact;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Invites several people of the address book at once: those who are not registered (the numbers
 * in "registered" are left out), sorted by initial; the picked ones get one SMS invitation.
 */
public class ContactsMsgInviteActivity extends BaseActivity {
    public SideBar sideBar;
    public List sortedList = new ArrayList<>();
    /**
     * A LinkedHashSet drops a number tapped twice and keeps the rest in tap order, which is the
     * order invite writes the recipients.
     */
    public final Set<String> selected = new LinkedHashSet<>();
    public ContactsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_msg_invite);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(new MsgInviteFinishClick(this));
        findViewById(R.id.tv_title_right).setOnClickListener(v -> invite());
        sideBar = findViewById(R.id.sidebar);
        adapter = new ContactsAdapter();
        ListView list = findViewById(R.id.contacts_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter's rows are IndexEntry wrappers, so the Contact is taken from value, and
            // its number is the selection key.
            String number = ((IndexEntry<Contact>) adapter.data.get(position)).value.getToTelephone();
            // remove returns false when the number was not picked, so one call both unpicks and
            // tells a first tap to add it.
            if (!selected.remove(number)) {
                selected.add(number);
            }
            // Redraws so getView reads the changed selected set and shows or clears the picked
            // mark.
            adapter.notifyDataSetChanged();
        });
        // May be null when the extra is missing; the check below then keeps every phone-book
        // entry.
        List<String> registered = getIntent().getStringArrayListExtra("registered");
        ProgressDialogs.show(this);
        AsyncRunner.runInBackground(this, target -> {
            List<Contact> contacts = new ArrayList<>();
            // The map's keys are stored as numbers and its values as names.
            for (Map.Entry<String, String> e : ContactsActivity.readPhoneBook(this, new LinkedHashMap<>()).entrySet()) {
                // contains on a List is a linear scan, done once per phone-book entry.
                if (registered == null || !registered.contains(e.getKey())) {
                    Contact contact = new Contact();
                    contact.setToTelephone(e.getKey());
                    contact.setToUserName(e.getValue());
                    contacts.add(contact);
                }
            }
            // sortByInitial fills this map alongside the sorted list, and both go to the updater.
            HashMap map = new HashMap<>();
            List sorted = ChatUtils.sortByInitial(contacts, map, Contact::getToUserName);
            target.applyNow(new MsgInviteUpdater(this, map, sorted));
        });
    }

    /** One SMS to all the picked numbers. */
    public void invite() {
        // With nothing picked, the button does nothing and the screen stays open.
        if (!selected.isEmpty()) {
            // For example, picks "111" then "222" give the address "smsto:111;222".
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + String.join(";", selected)))
                    .putExtra("sms_body", getString(R.string.phone_contacts_invite_text, coreManager.user.getTelephone())));
            // The screen closes once the SMS screen has been started.
            finish();
        }
    }

    /**
     * An inner class, so it reads the activity's selected set and layout inflater directly.
     */
    public class ContactsAdapter extends BaseAdapter {
        /**
         * Raw list; getView casts each item to IndexEntry<Contact>, so it must hold only those.
         */
        public List data = new ArrayList<>();

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its three texts are reset; a row is inflated only
            // when none is passed in.
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row_contacts, parent, false);
            Contact contact = ((IndexEntry<Contact>) data.get(position)).value;
            ((TextView) row.findViewById(R.id.contact_name)).setText(contact.getToUserName());
            ((TextView) row.findViewById(R.id.contact_detail)).setText(contact.getToTelephone());
            ((TextView) row.findViewById(R.id.contact_action)).setText(selected.contains(contact.getToTelephone()) ? getString(R.string.send_contacts_selected) : "");
            return row;
        }
    }
}
