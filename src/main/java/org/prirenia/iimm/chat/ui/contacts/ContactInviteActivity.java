/*
 * Adds registered address-book contacts to an existing group. Candidates arrive as JSON in the
 * "contacts" extra and land in selectedContacts, which invite later walks. The rows shown come
 * from adapter.data instead, which starts empty and holds IndexEntry<Contact> items. Both the row
 * label and invite consult leftOut, which is keyed by phone number, so a single tap changes both
 * what is shown and what is sent. The room request goes out at the end of onCreate, after the list
 * and its click handler are wired.
 */
package org.prirenia.iimm.chat.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.contacts.listener.InviteContactCallback;
import app.contacts.listener.InviteRoomCallback;
import app.net.request.PostRequest;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Contact;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Adds registered people of the address book ("contacts", their Contact list as JSON) to the group
 * "roomId": the room is fetched first (InviteRoomCallback drops those already in it), the rest are
 * listed by initial, a tap leaves one out or takes them back, and 邀请 adds the others.
 */
public class ContactInviteActivity extends BaseActivity {
    public String roomId;
    public SideBar sideBar;
    public List sortedList = new ArrayList<>();
    /**
     * Starts empty, so without a "contacts" extra invite finds nobody and returns without a
     * request.
     */
    public List<Contact> selectedContacts = new ArrayList<>();
    /** The numbers left out of the invitation. */
    public final Set<String> leftOut = new HashSet<>();
    public ContactsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_invite);
        getTitleBar().setup();
        roomId = getIntent().getStringExtra("roomId");
        String contacts = getIntent().getStringExtra("contacts");
        if (contacts != null) {
            // Parsed once here; invite reads this list, while the rows come from adapter.data.
            selectedContacts.addAll(JSON.parseArray(contacts, Contact.class));
        }
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_title_right).setOnClickListener(v -> invite());
        sideBar = findViewById(R.id.sidebar);
        adapter = new ContactsAdapter();
        ListView list = findViewById(R.id.contacts_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped row's phone number is the key, so two contacts that share a number are
            // left out or taken back together.
            String number = ((IndexEntry<Contact>) adapter.data.get(position)).value.getToTelephone();
            // remove returns false when the number wasn't there, so one tap adds it and the next
            // tap removes it again.
            if (!leftOut.remove(number)) {
                leftOut.add(number);
            }
            // Redraws every row so the tapped row's label shows the new state.
            adapter.notifyDataSetChanged();
        });
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        new PostRequest().setUrl(coreManager.getConfig().roomGetUrl).addParams(params).build()
                .execute(new InviteRoomCallback(this, MucRoom.class));
    }

    /** The picked people join the group. */
    public void invite() {
        List<String> ids = new ArrayList<>();
        for (Contact contact : selectedContacts) {
            // Contacts are matched by number but sent by user id; each one is invited unless its
            // number was tapped out.
            if (!leftOut.contains(contact.getToTelephone())) {
                ids.add(contact.getToUserId());
            }
        }
        // With everyone left out, no request is made and no dialog appears.
        if (ids.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        // The member ids go in "text" as a JSON array, for example ["101","102"].
        params.put("text", JSON.toJSONString(ids));
        ProgressDialogs.show(this);
        new PostRequest().setUrl(coreManager.getConfig().roomAddMemberUrl).addParams(params).build()
                .execute(new InviteContactCallback(this, Void.class));
    }

    public class ContactsAdapter extends BaseAdapter {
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
            // Reuses the recycled row when there is one; all three texts are reset below, so none
            // keeps another contact's data.
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row_contacts, parent, false);
            Contact contact = ((IndexEntry<Contact>) data.get(position)).value;
            ((TextView) row.findViewById(R.id.contact_name)).setText(contact.getToUserName());
            ((TextView) row.findViewById(R.id.contact_detail)).setText(contact.getToTelephone());
            ((TextView) row.findViewById(R.id.contact_action)).setText(leftOut.contains(contact.getToTelephone()) ? "" : getString(R.string.send_contacts_selected));
            return row;
        }
    }
}
