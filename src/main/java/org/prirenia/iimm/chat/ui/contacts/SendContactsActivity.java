/*
 * Asks for READ_CONTACTS and closes with a toast if it is denied. On grant, reloadContacts reads
 * the phone book on a background thread, turns each entry into a Contact, sorts them by initial
 * and hands the result to SendContactsUpdater. A row tap toggles its contact in selectedMap, keyed
 * by number, and getView reads the same map to mark picked rows. The empty view doubles as a
 * refresh button, and the title's right button goes to SendContactsConfirmClick.
 */
package org.prirenia.iimm.chat.ui.contacts;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.chat.util.ChatUtils;
import app.contacts.listener.SendContactsConfirmClick;
import app.contacts.listener.SendContactsRefreshClick;
import app.contacts.listener.SendContactsUpdater;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Contact;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Picks people of the phone's address book to send in a chat (after the contacts permission),
 * sorted by initial; the picked ones go back as "contactsList" (SendContactsConfirmClick).
 */
public class SendContactsActivity extends BaseActivity {
    public SideBar sideBar;
    public List sortedList = new ArrayList<>();
    /** The picked contacts by number, in the order picked. */
    public final Map<String, Contact> selectedMap = new LinkedHashMap<>();
    public ContactsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_contacts);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_title_right).setOnClickListener(new SendContactsConfirmClick(this));
        sideBar = findViewById(R.id.sidebar);
        adapter = new ContactsAdapter();
        ListView list = findViewById(R.id.contacts_list);
        list.setAdapter(adapter);
        // Shown in place of the list while the adapter has no rows; the same view is wired below
        // to trigger a refresh.
        list.setEmptyView(findViewById(R.id.contacts_empty));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter's rows are IndexEntry wrappers, so the Contact is taken from value.
            Contact contact = ((IndexEntry<Contact>) adapter.data.get(position)).value;
            // remove returns the earlier value, or null when the number was not picked, so one
            // lookup both unpicks and decides whether to add.
            if (selectedMap.remove(contact.getToTelephone()) == null) {
                selectedMap.put(contact.getToTelephone(), contact);
            }
            // Redraws so getView reads the changed map and shows or clears the picked mark.
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.contacts_empty).setOnClickListener(new SendContactsRefreshClick(this));
        // The address book is read only from the callback, so nothing is loaded before the
        // permission is resolved.
        new PermissionRequest(this).addPermission(Manifest.permission.READ_CONTACTS).request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permission, boolean granted) {
                // A callback that reports granted as false is handled the same way as a denial.
                if (granted) {
                    // false keeps the current picks, which are still empty on this first load.
                    reloadContacts(false);
                } else {
                    // Delegates so that both denial paths show the same toast and close the
                    // screen.
                    onDenied(permission, false);
                }
            }

            @Override
            public void onDenied(List<String> permission, boolean granted) {
                ToastUtils.showShortToast(getString(R.string.phone_contacts_denied));
                // Without the permission there is nothing to list, so the screen closes.
                finish();
            }
        });
    }

    /** Reads the address book again in the background; refresh also drops the picks. */
    public void reloadContacts(boolean refresh) {
        if (refresh) {
            selectedMap.clear();
        }
        // The dialog is shown before the background read starts.
        ProgressDialogs.show(this);
        AsyncRunner.runInBackground(this, target -> {
            List<Contact> contacts = new ArrayList<>();
            // Same reading as the invite screen, but with no filter: every entry becomes a
            // Contact, its key as the number and its value as the name.
            for (Map.Entry<String, String> e : ContactsActivity.readPhoneBook(this, new LinkedHashMap<>()).entrySet()) {
                Contact contact = new Contact();
                contact.setToTelephone(e.getKey());
                contact.setToUserName(e.getValue());
                contacts.add(contact);
            }
            // sortByInitial fills this map alongside the sorted list, and both go to
            // SendContactsUpdater.
            HashMap map = new HashMap<>();
            List list = ChatUtils.sortByInitial(contacts, map, Contact::getToUserName);
            target.applyNow(new SendContactsUpdater(this, map, list));
        });
    }

    /**
     * An inner class, so it reads selectedMap and the layout inflater of the activity.
     */
    public class ContactsAdapter extends BaseAdapter {
        /**
         * Raw list; getView casts each item to IndexEntry<Contact>.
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
            // A recycled row is reused and only its three texts are reset.
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row_contacts, parent, false);
            Contact contact = ((IndexEntry<Contact>) data.get(position)).value;
            ((TextView) row.findViewById(R.id.contact_name)).setText(contact.getToUserName());
            ((TextView) row.findViewById(R.id.contact_detail)).setText(contact.getToTelephone());
            ((TextView) row.findViewById(R.id.contact_action)).setText(selectedMap.containsKey(contact.getToTelephone()) ? getString(R.string.send_contacts_selected) : "");
            return row;
        }
    }
}
