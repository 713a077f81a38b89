/*
 * Lists entries for the login user in a pull-to-refresh list with a letter side bar for jumping.
 * initView wires up the list, adapter, item click, pull-refresh and side-bar listeners, then
 * starts the first load. The adapter shares the fragment's items list object, so whatever items
 * holds is what the adapter shows once it is notified.
 */
package app.ui.groupchat.select;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.util.AsyncRunner;
import app.chat.model.IndexEntry;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

/**
 * The own rooms, sorted by initial under a letter side bar; pulling the list reloads them, and a
 * tap opens the group chat.
 */
public class SelectContactsFragment extends BaseFragment {
    /** The owner whose rooms are listed: the login user. */
    public String roomId;
    public List<IndexEntry<Friend>> items = new ArrayList<>();
    public RoomsAdapter adapter;
    public PullToRefreshListView listView;
    public SideBar sideBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_contacts;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean createView) {
        // coreManager comes from BaseFragment.onCreateView, which runs before initView, but the
        // session's user must already be set or this line throws.
        roomId = coreManager.user.getUserId();
        listView = findView(R.id.pull_refresh_list);
        adapter = new RoomsAdapter();
        // The same list object, not a copy, so the adapter sees later changes to items.
        adapter.items = items;
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new ChatItemClickListener(this));
        listView.setOnRefreshListener(new PullRefreshListener(this));
        sideBar = findView(R.id.sidebar);
        // The side bar shows the touched letter in this text view.
        sideBar.setTextView(findView(R.id.text_dialog));
        sideBar.setOnTouchingLetterChangedListener(new SectionSelectListener(this));
        loadData();
    }

    /** Reads and sorts the rooms off the main thread (LoadContactsCallback). */
    public void loadData() {
        // Failures go to LoadErrorCallback and results to LoadContactsCallback; it runs on initial
        // view setup and is the method the refresh listener can call again.
        AsyncRunner.runInBackgroundWithErrorHandler(this, new LoadErrorCallback(this), new LoadContactsCallback(this));
    }

    public class RoomsAdapter extends BaseAdapter {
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
            for (int i = 0; i < items.size(); i++) {
                // The section is compared as a character code: for section 'B' (66), an entry
                // whose indexLetter is "b" matches after upper-casing. The scan is linear and
                // returns the first match, so the list is expected to be grouped by letter.
                if (items.get(i).indexLetter.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, so every bound state below must be set on each call.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_select_contacts, parent, false);
            // Hidden on every bind, so a recycled row never shows the checkbox.
            row.findViewById(R.id.car_checkBox).setVisibility(View.GONE);
            SelectContactsActivity.bindContactRow(row, items, position, items.get(position).value.getShowName(), false);
            return row;
        }
    }
}
