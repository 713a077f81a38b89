/*
 * Builds the remind picker from the user's friends in the database, keeping only those the post's
 * visibility allows, above a grid of the chosen ones. The list, grid, search box and confirm
 * button each get a listener class that receives this activity and works on its public fields.
 * friends backs the list through friendAdapter, selectedIds backs the grid through
 * selectedAdapter, and the confirm button doubles as selectedCountText. A row's box is checked
 * only while its friend's status is 100.
 */
package org.prirenia.iimm.chat.ui.circle.range;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.circle.business.range.AtSeeCircleCloseListener;
import app.circle.business.range.AtSeeCircleConfirmListener;
import app.circle.business.range.AtSeeCircleItemClickListener;
import app.circle.business.range.AtSeeCircleRemoveListener;
import app.circle.business.range.AtSeeCircleTextWatcher;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Picks the friends reminded of a post, among those who may see it (REMIND_TYPE 3: only the
 * REMIND_PERSON ids; 4: all friends but them). Returns THIS_CIRCLE_REMIND_PERSON(_NAME).
 */
public class AtSeeCircleActivity extends BaseActivity {
    /**
     * Friends who may be reminded, filled once in onCreate; FriendAdapter is given this same list
     * as its data.
     */
    public final List<Friend> friends = new ArrayList<>();
    public final List<Friend> searchResults = new ArrayList<>();
    /**
     * Chosen user ids in the order held; SelectedAdapter shows one cell per entry and looks up
     * each name in friends.
     */
    public final List<String> selectedIds = new ArrayList<>();
    public boolean isSearching;
    public FriendAdapter friendAdapter;
    public BaseAdapter selectedAdapter;
    public TextView selectedCountText;
    public EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_see_circle);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.circle_remind);
        findViewById(R.id.tv_title_left).setOnClickListener(new AtSeeCircleCloseListener(this));
        // REMIND_TYPE defaults to 1, which, like any value other than 3 or 4, keeps every friend.
        int type = getIntent().getIntExtra("REMIND_TYPE", 1);
        String person = getIntent().getStringExtra("REMIND_PERSON");
        // An absent or empty REMIND_PERSON gives an empty list, so type 3 then keeps nobody and
        // type 4 keeps everyone.
        List<String> chosen = TextUtils.isEmpty(person) ? new ArrayList<>() : Arrays.asList(person.split(","));
        for (Friend friend : FriendDao.getInstance().getAllFriends(coreManager.user.getUserId())) {
            boolean in = chosen.contains(friend.getUserId());
            // Type 3 keeps friends in chosen, type 4 keeps those not in it, and other types keep
            // all. Example: chosen a,b with friends a,b,c gives a,b for 3, c for 4 and a,b,c for
            // 1.
            if (type == 3 ? in : type != 4 || !in) {
                // 101 leaves the row unchecked, since FriendAdapter checks the box only for status
                // 100.
                friend.setStatus(101);
                friends.add(friend);
            }
        }
        searchEdit = findViewById(R.id.search_et);
        searchEdit.addTextChangedListener(new AtSeeCircleTextWatcher(this));
        ListView list = findViewById(R.id.friend_list);
        friendAdapter = new FriendAdapter();
        // The adapter shares this list rather than a copy. data must be set before setAdapter
        // because getCount reads data.size().
        friendAdapter.data = friends;
        list.setAdapter(friendAdapter);
        list.setOnItemClickListener(new AtSeeCircleItemClickListener(this));
        GridView selected = findViewById(R.id.selected_grid);
        selectedAdapter = new SelectedAdapter();
        selected.setAdapter(selectedAdapter);
        selected.setOnItemClickListener(new AtSeeCircleRemoveListener(this));
        Button confirm = findViewById(R.id.btn_confirm);
        // The confirm button also serves as the count label, starting at zero chosen.
        selectedCountText = confirm;
        confirm.setText(getString(R.string.select_contacts_confirm, 0));
        confirm.setOnClickListener(new AtSeeCircleConfirmListener(this));
    }

    /**
     * Rows for whatever list data points at, each showing the friend's display name and a box
     * checked when the status is 100.
     */
    public class FriendAdapter extends BaseAdapter {
        public List<Friend> data;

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
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(AtSeeCircleActivity.this).inflate(R.layout.row_select_label_friend, parent, false);
            }
            Friend friend = data.get(position);
            ((TextView) view.findViewById(R.id.tv_name)).setText(friend.getShowName());
            ((CheckBox) view.findViewById(R.id.check_box)).setChecked(friend.getStatus() == 100);
            return view;
        }
    }

    /** The chosen friends in the order chosen; a tap takes one out. */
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
            if (view == null) {
                view = LayoutInflater.from(AtSeeCircleActivity.this).inflate(R.layout.row_select_remind_see_circle, parent, false);
            }
            // Falls back to the raw id. The loop replaces it with the display name of the friend
            // whose id matches, so an id not among friends shows as it is.
            String name = selectedIds.get(position);
            for (Friend friend : friends) {
                name = friend.getUserId().equals(selectedIds.get(position)) ? friend.getShowName() : name;
            }
            ((TextView) view.findViewById(R.id.tv_name)).setText(name);
            return view;
        }
    }
}
