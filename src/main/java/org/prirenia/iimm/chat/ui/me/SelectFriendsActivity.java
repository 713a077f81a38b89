/*
 * Lets the user pick friends for a broadcast. onCreate wires the back, done, select-all, search,
 * side bar and list listeners, then loads all friends in the background. Each friend is marked 100
 * and the list is sorted by initial; back on the main thread the lists are stored and the sorted
 * one goes to FriendAdapter. done collects the friends marked 101 into parallel id and name lists
 * and opens ChatActivityForSendGroup with them as JSON.
 */
package org.prirenia.iimm.chat.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.model.IndexEntry;
import app.chat.ui.listeners.FriendItemClickListener;
import app.chat.ui.listeners.FriendSearchWatcher;
import app.chat.ui.listeners.LetterScrollListener;
import app.chat.ui.listeners.SelectAllClickListener;
import app.chat.ui.listeners.SelectFriendsBackClickListener;
import app.chat.ui.listeners.SelectFriendsErrorHandler;
import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatActivityForSendGroup;

/**
 * Picks the friends a broadcast goes to (status 101 marks a chosen friend, 100 one not chosen);
 * "完成" opens the broadcast's send screen with them.
 */
public class SelectFriendsActivity extends BaseActivity {
    /**
     * The flat list that done reads; it is replaced, not edited, once loading ends.
     */
    public List<Friend> friends = new ArrayList<>();
    /**
     * The friends grouped by initial, as the list shows them before any search.
     */
    public List<IndexEntry<Friend>> indexedFriends = new ArrayList<>();
    public List<IndexEntry<Friend>> searchResults = new ArrayList<>();
    public boolean isSearching;
    public boolean isAllSelected;
    public FriendAdapter adapter;
    public EditText searchEdit;
    public ListView listView;
    public TextView selectAllButton;
    public TextView doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friends);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(new SelectFriendsBackClickListener(this));
        doneButton = findViewById(R.id.tv_title_right);
        doneButton.setOnClickListener(v -> done());
        selectAllButton = findViewById(R.id.select_all_tv);
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        searchEdit = findViewById(R.id.search_et);
        searchEdit.addTextChangedListener(new FriendSearchWatcher(this));
        this.<SideBar>findViewById(R.id.sidebar).setOnTouchingLetterChangedListener(new LetterScrollListener(this));
        listView = findViewById(R.id.select_friend_list);
        adapter = new FriendAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        // The user id is read on the main thread and captured by the background task.
        String me = coreManager.getUserId();
        AsyncRunner.runInBackgroundWithErrorHandler(this, SelectFriendsErrorHandler.instance, target -> {
            List<Friend> loaded = FriendDao.getInstance().getAllFriends(me);
            for (Friend friend : loaded) {
                // Every friend starts unchosen, whatever status the database held.
                friend.setStatus(100);
            }
            // A fresh map is passed in each time, and each friend's show name is the sort key.
            List<IndexEntry<Friend>> sorted = ChatUtils.sortByInitial(loaded, new HashMap<>(), Friend::getShowName);
            // The fields and the adapter change only on the main thread, where the list reads
            // them.
            AsyncRunner.runOnMainThread(this, activity -> {
                friends = loaded;
                indexedFriends = sorted;
                adapter.data = sorted;
                adapter.notifyDataSetChanged();
            });
        });
    }

    /** The chosen friends go to the send screen; with none chosen it asks for one. */
    public void done() {
        // ids and names are filled together, so entry i of each belongs to the same friend.
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Friend friend : friends) {
            if (friend.getStatus() == 101) {
                ids.add(friend.getUserId());
                names.add(friend.getShowName());
            }
        }
        // With none chosen, it shows a toast and the screen stays open.
        if (ids.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.send_group_none));
            return;
        }
        startActivity(new Intent(this, ChatActivityForSendGroup.class)
                .putExtra("userIds", JSON.toJSONString(ids)).putExtra("names", JSON.toJSONString(names)));
        // The picker closes once the send screen starts.
        finish();
    }

    public class FriendAdapter extends BaseAdapter {
        public List<IndexEntry<Friend>> data = new ArrayList<>();

        /**
         * A linear scan for the first entry whose index letter starts with letter: with letters A,
         * A, B, 'B' gives 2, and a letter not present gives -1.
         */
        public int getPositionForSection(char letter) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).indexLetter.charAt(0) == letter) {
                    return i;
                }
            }
            return -1;
        }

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
            // The position serves as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A row is inflated only when no recycled view is given.
            if (view == null) {
                view = LayoutInflater.from(SelectFriendsActivity.this).inflate(R.layout.row_select_friend, parent, false);
            }
            Friend friend = data.get(position).value;
            ((TextView) view.findViewById(R.id.tv_name)).setText(friend.getShowName());
            ((CheckBox) view.findViewById(R.id.check_box)).setChecked(friend.getStatus() == 101);
            return view;
        }
    }
}
