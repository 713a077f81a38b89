/*
 * Sets up the forwarding friend picker: the ids from "friendIds" become the starting ticks in
 * selectedIds, an empty friend list is bound to a pull-to-refresh list through
 * SelectableFriendAdapter, and the back, save, list, item and side bar each get a listener object
 * built on this activity. Loading of the friends is handed to AsyncRunner, with a failure
 * callback, as the last step of onCreate.
 */
package org.prirenia.iimm.chat.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.callbacks.CloseContactsClickListener;
import app.chat.callbacks.ConfirmContactsClickListener;
import app.chat.callbacks.ContactItemClickListener;
import app.chat.callbacks.ContactsLoadFailedCallback;
import app.chat.callbacks.ContactsRefreshListener;
import app.chat.callbacks.FriendListLoader;
import app.chat.callbacks.SideBarListener;
import app.chat.model.IndexEntry;
import app.chat.ui.adapter.SelectableFriendAdapter;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The friend picker of forwarding: the friends sorted by letter, each with its box. The ids
 * picked before ("friendIds") come ticked; the picked ids go back as "friendIds", with the
 * "groupIds" it was given.
 */
public class SelectNewContactsActivity extends BaseActivity {
    public PullToRefreshListView refreshListView;
    public SideBar sideBar;
    public String myUserId;
    public SelectableFriendAdapter adapter;
    public List<IndexEntry<Friend>> friends;
    public Map<String, String> selectedIds;
    public String[] groupIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_instant);
        groupIds = getIntent().getStringArrayExtra("groupIds");
        String[] friendIds = getIntent().getStringArrayExtra("friendIds");
        // Each picked id maps to itself, so an id repeated in the extra ends up as one entry.
        selectedIds = new HashMap<>();
        // A missing "friendIds" extra leaves the map empty, so nothing starts ticked.
        if (friendIds != null) {
            for (String id : friendIds) {
                selectedIds.put(id, id);
            }
        }
        friends = new ArrayList<>();
        myUserId = coreManager.getUserId();
        // The layout's own title views (back, center title, right text) serve as the bar, so the
        // action bar is hidden.
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new CloseContactsClickListener(this));
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.select_friends));
        // The right title view is made visible here to act as the save button.
        TextView tvSave = findViewById(R.id.tv_title_right);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText(R.string.save);
        tvSave.setOnClickListener(new ConfirmContactsClickListener(this));

        refreshListView = findViewById(R.id.mListView);
        // The adapter is given the friends list object itself, which is still empty at this point.
        adapter = new SelectableFriendAdapter(this, friends);
        // Only a pull down from the top of the list fires the refresh listener.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The adapter goes on the inner ListView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        refreshListView.getRefreshableView().setAdapter(adapter);
        refreshListView.setOnRefreshListener(new ContactsRefreshListener(this));
        refreshListView.setOnItemClickListener(new ContactItemClickListener(this));

        sideBar = findViewById(R.id.sidrbar);
        // The side bar shows the letter being touched in the group_dialog text view.
        sideBar.setTextView((TextView) findViewById(R.id.group_dialog));
        sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
        // Runs after the adapter, list and side bar are all in place.
        AsyncRunner.runInBackgroundWithErrorHandler(this, new ContactsLoadFailedCallback(this), new FriendListLoader(this));
    }
}
