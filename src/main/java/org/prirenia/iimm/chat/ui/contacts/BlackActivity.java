/*
 * Lists the logged-in user's blacklisted users, one row per person with a remove button. onCreate
 * attaches BlackAdapter to the list and shows a progress dialog. It then starts a background load
 * through AsyncRunner, with BlacklistLoadHandler for the result and BlackLoadErrorHandler for
 * failures. The adapter's data starts empty, so rows appear only after that list is filled and the
 * adapter is notified.
 */
package org.prirenia.iimm.chat.ui.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.contacts.listener.BlackLoadErrorHandler;
import app.contacts.listener.BlackRemoveClick;
import app.contacts.listener.BlacklistLoadHandler;
import app.util.AsyncRunner;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The blacklist: the users the owner blacklisted, sorted by initial, each with a button that
 * takes them off it (BlackRemoveClick).
 */
public class BlackActivity extends BaseActivity {
    public static int stateFlag;
    public String loginUserId;
    public SideBar sideBar;
    public List sortedList = new ArrayList<>();
    public BlackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black);
        getTitleBar().setup();
        loginUserId = coreManager.getUserId();
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        sideBar = findViewById(R.id.sidebar);
        adapter = new BlackAdapter(this);
        ((ListView) findViewById(R.id.black_list)).setAdapter(adapter);
        ProgressDialogs.show(this);
        AsyncRunner.runInBackgroundWithErrorHandler(this, new BlackLoadErrorHandler(this), new BlacklistLoadHandler(this));
    }

    /**
     * Static, so it reaches the activity only through the explicit field. Every entry in data must
     * be an IndexEntry whose value is a Friend: getView casts both without checking, so anything
     * else fails when drawn.
     */
    public static class BlackAdapter extends BaseAdapter {
        public final BlackActivity activity;
        public List data = new ArrayList<>();

        public BlackAdapter(BlackActivity activity) {
            this.activity = activity;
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
            // The position doubles as the id, so ids shift whenever entries are removed.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // A recycled row is reused as it is; the name and the remove listener are both set
                // again below, so neither keeps an earlier entry's value.
                view = LayoutInflater.from(activity).inflate(R.layout.row_item_delete_black, parent, false);
            }
            IndexEntry entry = (IndexEntry) data.get(position);
            ((TextView) view.findViewById(R.id.tv_name)).setText(((Friend) entry.value).getShowName());
            // A new listener is made on every bind, which ties the button to this row's entry and
            // the adapter rather than to a position that may move.
            view.findViewById(R.id.btn_remove).setOnClickListener(new BlackRemoveClick(this, entry));
            return view;
        }
    }
}
