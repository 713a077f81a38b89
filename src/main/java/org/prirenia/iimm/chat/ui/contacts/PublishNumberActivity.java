/*
 * The friends list is shared by the activity and the static NumberAdapter, which reads it through
 * its activity reference. load refills that list from FriendDao on every onResume and then
 * notifies the adapter. A row tap passes the Friend at the same position to ChatActivity as the
 * "friend" extra. Each row's unfollow button gets a FriendItemDeleteClick that carries the adapter
 * and the row's position.
 */
package org.prirenia.iimm.chat.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.contacts.listener.FriendItemDeleteClick;
import app.contacts.listener.PublicNumberSearchClick;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

/**
 * The public accounts the user follows (status 8, the system account among them): a row opens its
 * chat, its "取消关注" unfollows it (FriendItemDeleteClick); the title's search finds more.
 */
public class PublishNumberActivity extends BaseActivity {
    /**
     * Final and read directly by the adapter, so it is only cleared and refilled, never replaced.
     */
    public final List<Friend> friends = new ArrayList<>();
    public NumberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_number);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_public_number);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_title_right).setOnClickListener(new PublicNumberSearchClick(this));
        // Created in onCreate, which the lifecycle runs before onResume, so load always has an
        // adapter to notify.
        adapter = new NumberAdapter(this);
        ListView list = findViewById(R.id.public_number_list);
        list.setAdapter(adapter);
        // Row positions index friends directly, since the adapter's rows are the same list in the
        // same order.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, ChatActivity.class).putExtra("friend", friends.get(position))));
    }

    /** Back from a profile, an account followed there is listed. */
    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not load, so the first fill of the list also comes from here.
        load();
    }

    public void load() {
        // The list is cleared first so that each reload does not append duplicates of accounts
        // already listed.
        friends.clear();
        for (Friend friend : FriendDao.getInstance().getAllFriends(coreManager.getUserId())) {
            if (friend.getStatus() == 8) {
                friends.add(friend);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Static, so it reaches the list only through the activity reference passed to its
     * constructor.
     */
    public static class NumberAdapter extends BaseAdapter {
        public final PublishNumberActivity activity;

        public NumberAdapter(PublishNumberActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.friends.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.row_public_number, parent, false);
            ((TextView) row.findViewById(R.id.public_number_name)).setText(activity.friends.get(position).getShowName());
            // A new listener is set on each bind because a recycled row can show a different
            // position than before.
            row.findViewById(R.id.public_number_unfollow).setOnClickListener(new FriendItemDeleteClick(this, position));
            return row;
        }
    }
}
