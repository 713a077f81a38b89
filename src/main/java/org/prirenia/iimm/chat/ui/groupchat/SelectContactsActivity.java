/*
 * Lets the user tick friends and creates a group from them, with public fields shared with the
 * listeners, actions and callback it constructs. onCreate reads the meeting extras, wires the
 * contact list, the letter sidebar, the search field, the grid of picked contacts and the confirm
 * button, then shows a progress dialog and hands LoadGroupMembersAction and LoadErrorAction to
 * AsyncRunner. friends backs ContactsAdapter and selectedUserIds backs SelectedAdapter, while a
 * friend's status of 100 marks it as ticked. startCreateRoom generates the room's jid, posts the
 * room and its settings, and passes the jid, name and description to CreateGroupRoomCallback.
 */
package org.prirenia.iimm.chat.ui.groupchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.net.request.PostRequest;
import app.ui.groupchat.select.CloseClickListener;
import app.ui.groupchat.select.ConfirmClickListener;
import app.ui.groupchat.select.ContactItemClickListener;
import app.ui.groupchat.select.CreateGroupRoomCallback;
import app.ui.groupchat.select.LoadErrorAction;
import app.ui.groupchat.select.LoadGroupMembersAction;
import app.ui.groupchat.select.SearchTextWatcher;
import app.ui.groupchat.select.SectionScrollListener;
import app.ui.groupchat.select.SelectedItemRemoveListener;
import app.util.AsyncRunner;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Picks contacts for a new group (at least two) and creates it, named after the owner and the
 * first two picked, with the owner and the picked as its members. With the
 * "QuicklyInitiateMeeting" extra it picks for a quick audio ("isAudio" true) or video call.
 */
public class SelectContactsActivity extends BaseActivity {
    /** The theme of the app's own dialogs. */
    public static final int THEME_DIALOG = R.style.BaseDialog;

    /**
     * True when the screen is opened to pick people for a quick call rather than a plain group;
     * isAudio then tells audio from video.
     */
    public boolean quickMeeting;
    public boolean isAudio;
    public String loginUserId;
    /** The owner's friends, sorted by initial; filteredFriends those matching the search. */
    public List<IndexEntry<Friend>> friends = new ArrayList<>();
    public List<IndexEntry<Friend>> filteredFriends = new ArrayList<>();
    /**
     * SelectedAdapter looks picked ids up in this list to show a name instead of an id.
     */
    public List<Friend> allMembers = new ArrayList<>();
    /**
     * Picked user ids in the order they were added; SelectedAdapter shows them in this order and
     * its positions are indexes into this list.
     */
    public List<String> selectedUserIds = new ArrayList<>();
    public ContactsAdapter adapter;
    public SelectedAdapter selectedAdapter;
    public Button confirmButton;
    public EditText searchEditText;
    public ListView listView;
    public SideBar sideBar;
    public boolean isSearching;
    /** Result mode posts the picked ids instead of creating a group. */
    public boolean isResultMode;
    public boolean enabled;
    /** A group made from a one-to-one chat: its partner (fixedUserId) is in it from the start. */
    public boolean hasFixedMember;
    public String fixedUserId;
    public String ownerUserId;
    public String ownerName;
    public boolean isQuickCreate;
    public String quickCreateUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        getTitleBar().setup();
        quickMeeting = getIntent().getBooleanExtra("QuicklyInitiateMeeting", false);
        isAudio = getIntent().getBooleanExtra("isAudio", false);
        loginUserId = coreManager.getUserId();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_select_contacts);
        findViewById(R.id.tv_title_left).setOnClickListener(new CloseClickListener(this));
        listView = findViewById(R.id.list_view);
        adapter = new ContactsAdapter();
        // The adapter holds the same list object as friends, so entries added to friends appear in
        // the adapter without another assignment once it is notified.
        adapter.items = friends;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContactItemClickListener(this));
        sideBar = findViewById(R.id.sidebar);
        sideBar.setTextView(findViewById(R.id.text_dialog));
        // Letter touches on the sidebar go to SectionScrollListener, which is given this activity;
        // ContactsAdapter.getPositionForSection maps a letter to its first row.
        sideBar.setOnTouchingLetterChangedListener(new SectionScrollListener(this));
        searchEditText = findViewById(R.id.search_et);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        GridView selectedView = findViewById(R.id.selected_grid);
        selectedAdapter = new SelectedAdapter();
        selectedView.setAdapter(selectedAdapter);
        selectedView.setOnItemClickListener(new SelectedItemRemoveListener(this));
        confirmButton = findViewById(R.id.ok_btn);
        // The confirm label starts with a count of "0" filled into its format string.
        confirmButton.setText(getString(R.string.select_contacts_confirm, "0"));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // The progress dialog is shown before the member load is started.
        ProgressDialogs.show(this);
        // LoadGroupMembersAction is the work to run and LoadErrorAction is passed as the error
        // handler; both are built with this activity.
        AsyncRunner.runInBackgroundWithErrorHandler(this, new LoadErrorAction(this), new LoadGroupMembersAction(this));
    }

    /** The group's name, cut to what a room name may hold. */
    public static String buildGroupName(SelectContactsActivity activity, String name) {
        // Names longer than 20 characters keep their first 20, e.g. a 26-character name loses its
        // last 6; names of 20 or fewer come back unchanged.
        return name.length() > 20 ? name.substring(0, 20) : name;
    }

    /**
     * Creates the room with its settings (0 off, 1 on): its address is made here, the server
     * stores it, and CreateGroupRoomCallback then adds the picked members.
     */
    public static void startCreateRoom(SelectContactsActivity activity, String name, String desc, int isNeedVerify,
                                       int showRead, int isLook, int showMember, int allowSendCard) {
        // The jid is a random UUID made on this device, and the same value goes both to the server
        // and to CreateGroupRoomCallback.
        String jid = UiUtils.randomUuid();
        // The confirm button is disabled before the request so another tap cannot start a second
        // room; this method does not turn it back on.
        activity.confirmButton.setEnabled(false);
        ProgressDialogs.show(activity);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("jid", jid);
        params.put("name", name);
        params.put("desc", desc);
        params.put("isNeedVerify", String.valueOf(isNeedVerify));
        params.put("showRead", String.valueOf(showRead));
        params.put("isLook", String.valueOf(isLook));
        params.put("showMember", String.valueOf(showMember));
        params.put("allowSendCard", String.valueOf(allowSendCard));
        // Each setting is sent as its number in string form, e.g. isNeedVerify 1 becomes "1".
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().roomAddUrl, params)
                .execute(new CreateGroupRoomCallback(activity, MucRoom.class, jid, name, desc));
    }

    /** Whether the friend is picked (status 100). */
    public static boolean isPicked(Friend friend) {
        // Any status other than 100 counts as not picked, so the row's box is shown unticked.
        return friend.getStatus() == 100;
    }

    public class ContactsAdapter extends BaseAdapter {
        public List<IndexEntry<Friend>> items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** The first row of the letter, or -1. */
        public int getPositionForSection(int section) {
            // A linear scan that compares the first upper-cased character of each indexLetter with
            // section as a character code, e.g. section 66 ('B') returns the first row filed under
            // "b" or "B"; a letter with no friends gives -1. Each indexLetter must be non-empty,
            // or charAt(0) throws.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).indexLetter.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; a new one is inflated only when none is passed in.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_select_contacts, parent, false);
            Friend friend = items.get(position).value;
            // The box is ticked from the friend's status rather than from selectedUserIds.
            bindContactRow(row, items, position, friend.getShowName(), isPicked(friend));
            return row;
        }
    }

    /**
     * Fills a row_select_contacts row: its letter heads the first row of each letter, then the
     * name and whether it is ticked.
     */
    public static void bindContactRow(View row, List<? extends IndexEntry<?>> items, int position, String name, boolean checked) {
        TextView letter = row.findViewById(R.id.catalog);
        String index = items.get(position).indexLetter;
        // The letter heading shows on the first row and wherever the letter differs from the row
        // above, e.g. letters A, A, B give shown, hidden, shown; the list has to be sorted by
        // letter or the same heading appears more than once.
        boolean first = position == 0 || !TextUtils.equals(items.get(position - 1).indexLetter, index);
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        // The text is set even when the heading is hidden, so a reused row never keeps an old
        // letter.
        letter.setText(index);
        ((TextView) row.findViewById(R.id.nickName)).setText(name);
        ((CheckBox) row.findViewById(R.id.car_checkBox)).setChecked(checked);
    }

    /** The picked contacts' names; a tap takes one out. */
    public class SelectedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selectedUserIds.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedUserIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is a single TextView; a recycled one is reused and a new one is inflated
            // only when none is passed in.
            TextView name = convertView != null ? (TextView) convertView
                    : (TextView) getLayoutInflater().inflate(R.layout.item_mention_member, parent, false);
            // The raw id is shown first and replaced by the display name of any member in
            // allMembers with the same id; if several match, the last one's name is kept.
            String id = selectedUserIds.get(position);
            name.setText(id);
            for (Friend friend : allMembers) {
                if (friend.getUserId().equals(id)) {
                    name.setText(friend.getShowName());
                }
            }
            return name;
        }
    }
}
