/*
 * onCreate reads the owner's friends and rooms from FriendDao once. Each text change passes the
 * trimmed input to find twice: once for friends and once for rooms. find rebuilds two matching
 * lists in step: the Friend objects in friends or rooms, and their names in the matching
 * ArrayAdapter. A list position therefore names the same Friend in both, and the item-click
 * listeners receive the activity to reach them.
 */
package org.prirenia.iimm.chat.ui.contacts;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.contacts.listener.SearchFriendItemClick;
import app.contacts.listener.SearchRoomItemClick;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/** Finds the owner's friends and groups whose shown name holds the typed text; a hit opens its chat. */
public class SearchFriendActivity extends BaseActivity {
    /**
     * Kept in the same order as friendAdapter's names; rooms mirrors roomAdapter in the same way.
     */
    public final List<Friend> friends = new ArrayList<>();
    public final List<Friend> rooms = new ArrayList<>();
    public ArrayAdapter<String> friendAdapter;
    public ArrayAdapter<String> roomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        friendAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        roomAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView friendList = findViewById(R.id.search_friend_list);
        friendList.setAdapter(friendAdapter);
        friendList.setOnItemClickListener(new SearchFriendItemClick(this));
        ListView roomList = findViewById(R.id.search_room_list);
        roomList.setAdapter(roomAdapter);
        roomList.setOnItemClickListener(new SearchRoomItemClick(this));
        // the lists are read once; each key searches them
        String ownerId = coreManager.getUserId();
        // A snapshot taken at opening; friends or rooms added later are not searched until the
        // screen is reopened.
        List<Friend> allFriends = FriendDao.getInstance().getAllFriends(ownerId);
        List<Friend> allRooms = FriendDao.getInstance().getAllRooms(ownerId);
        ((EditText) findViewById(R.id.search_friend_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming turns a key made only of spaces into an empty key, which clears both
                // lists.
                String key = s.toString().trim();
                find(key, allFriends, friends, friendAdapter);
                find(key, allRooms, rooms, roomAdapter);
            }
        });
    }

    /**
     * Clears both outputs, then adds every entry whose shown name holds the key. The match is a
     * case-sensitive substring test: "an" matches "Dan" but not "DAN". An empty key matches
     * nothing, so clearing the input empties the results.
     */
    public static void find(String key, List<Friend> all, List<Friend> found, ArrayAdapter<String> adapter) {
        found.clear();
        adapter.clear();
        for (Friend friend : all) {
            // Entries with a null shown name are skipped before contains, which needs a non-null
            // receiver.
            if (!key.isEmpty() && friend.getShowName() != null && friend.getShowName().contains(key)) {
                found.add(friend);
                adapter.add(friend.getShowName());
            }
        }
    }
}
