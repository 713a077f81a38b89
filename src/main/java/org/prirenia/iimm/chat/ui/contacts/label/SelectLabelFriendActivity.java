/*
 * Sets up the friend picker. onCreate reads the caller's extras and hands each view a listener
 * object that holds this activity. It then shows a progress dialog and runs LoadFriendsTask in the
 * background, with LoadFriendsErrorCallback for failures. Those listeners and the task work on the
 * public fields directly, so friends, friendItems, searchResults, selectedIds and both adapters
 * are state shared with them. FriendAdapter draws whatever list sits in its items field, and
 * SelectedAdapter draws selectedIds through nameOf, so each adapter must be notified after the
 * list it shows changes.
 */
package org.prirenia.iimm.chat.ui.contacts.label;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.contacts.label.ConfirmSelectClickListener;
import app.contacts.label.FinishActivityClickListener;
import app.contacts.label.FriendItemClickListener;
import app.contacts.label.FriendSearchWatcher;
import app.contacts.label.LoadFriendsErrorCallback;
import app.contacts.label.LoadFriendsTask;
import app.contacts.label.SelectedFriendRemoveListener;
import app.contacts.label.SideBarLetterListener;
import app.util.AsyncRunner;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Picks friends for a label, sorted by initial, with a search and the strip of chosen ones. The
 * "exist_ids" extra (JSON) names members already there: they are left out, or preselected when
 * the caller wants a confirmation (IS_FROM_SEE_CIRCLE_ACTIVITY). Returns inviteId (JSON ids).
 */
public class SelectLabelFriendActivity extends BaseActivity {
    public static int requestTag;
    public String ownerId;
    public boolean showDialog;
    public boolean searching;
    /**
     * Starts empty and is replaced only when "exist_ids" holds text, so a caller that sends
     * nothing leaves an empty list rather than null.
     */
    public List<String> existingIds = new ArrayList<>();
    /**
     * User ids in the order they were picked; SelectedAdapter's positions index this list
     * directly.
     */
    public List<String> selectedIds = new ArrayList<>();
    public List<Friend> friends = new ArrayList<>();
    public List<IndexEntry<Friend>> friendItems = new ArrayList<>();
    public List<IndexEntry<Friend>> searchResults = new ArrayList<>();
    public FriendAdapter adapter;
    public BaseAdapter selectedAdapter;
    public EditText searchInput;
    public ListView listView;
    public SideBar friendSelector;
    public Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_label_friend);
        getTitleBar().setup();
        ownerId = coreManager.getUserId();
        // Defaults to false when the caller does not send the extra.
        showDialog = getIntent().getBooleanExtra("IS_FROM_SEE_CIRCLE_ACTIVITY", false);
        String exist = getIntent().getStringExtra("exist_ids");
        if (!TextUtils.isEmpty(exist)) {
            existingIds = JSON.parseArray(exist, String.class);
        }
        findViewById(R.id.tv_title_left).setOnClickListener(new FinishActivityClickListener(this));
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ConfirmSelectClickListener(this));
        searchInput = findViewById(R.id.search_et);
        searchInput.addTextChangedListener(new FriendSearchWatcher(this));
        friendSelector = findViewById(R.id.sidebar);
        friendSelector.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
        listView = findViewById(R.id.friend_list);
        adapter = new FriendAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        selectedAdapter = new SelectedAdapter();
        GridView selected = findViewById(R.id.selected_grid);
        selected.setAdapter(selectedAdapter);
        selected.setOnItemClickListener(new SelectedFriendRemoveListener(this));
        // The dialog goes up before the background load is queued, so it is already showing while
        // friends is still empty.
        ProgressDialogs.show(this);
        AsyncRunner.runInBackgroundWithErrorHandler(this, new LoadFriendsErrorCallback(this), new LoadFriendsTask(this));
    }

    /**
     * Scans friends in order and returns the first match's shown name. An id with no matching
     * Friend comes back as the id itself. For example, every chip shows a raw id until the load
     * has filled friends.
     */
    public String nameOf(String userId) {
        for (Friend friend : friends) {
            if (friend.getUserId().equals(userId)) {
                return friend.getShowName();
            }
        }
        return userId;
    }

    public class FriendAdapter extends BaseAdapter {
        public List<IndexEntry<Friend>> items = new ArrayList<>();

        /**
         * Returns the first index whose entry's indexLetter starts with the letter, or -1 when
         * none does. For letters A, A, B, C and 'B' it returns 2. That is only a section head if
         * items is sorted by letter. Each indexLetter must be non-empty for charAt(0).
         */
        public int getPositionForSection(char letter) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).indexLetter.charAt(0) == letter) {
                    return i;
                }
            }
            return -1;
        }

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

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused as it is; the name and the checkbox are both set on every
            // call, so nothing from its last position stays shown.
            if (view == null) {
                view = LayoutInflater.from(SelectLabelFriendActivity.this).inflate(R.layout.row_select_label_friend, parent, false);
            }
            Friend friend = items.get(position).value;
            ((TextView) view.findViewById(R.id.tv_name)).setText(friend.getShowName());
            ((CheckBox) view.findViewById(R.id.check_box)).setChecked(friend.getStatus() == 100);
            return view;
        }
    }

    public class SelectedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selectedIds.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled view only when it is a TextView; otherwise it builds a plain
            // TextView with default styling.
            TextView text = view instanceof TextView ? (TextView) view : new TextView(SelectLabelFriendActivity.this);
            text.setText(nameOf(selectedIds.get(position)));
            return text;
        }
    }
}
