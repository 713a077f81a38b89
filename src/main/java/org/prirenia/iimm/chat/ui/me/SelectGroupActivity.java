/*
 * Lists the group rooms stored for the current user as a multiple-choice list. Each row's tick
 * comes from the ids in selectedIds, not from the ListView's own checked positions. The confirm
 * button is hidden, so taps go only to SelectGroupItemClickListener, which gets this activity and
 * can reach friends, selectedIds and adapter through their public fields.
 */
package org.prirenia.iimm.chat.ui.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.listeners.SelectGroupItemClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The user's groups, each ticked or not by a tap.
 */
public class SelectGroupActivity extends BaseActivity {
    public final List<Friend> friends = new ArrayList<>();
    /**
     * User ids of the ticked rooms. getView checks this list on every bind, so changing it and
     * then calling notifyDataSetChanged is what redraws the ticks.
     */
    public final List<String> selectedIds = new ArrayList<>();
    public ArrayAdapter<Friend> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_label);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.select_group_title);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.select_label_confirm).setVisibility(View.GONE);
        friends.addAll(FriendDao.getInstance().getAllRooms(coreManager.user.getUserId()));
        adapter = new ArrayAdapter<Friend>(this, android.R.layout.simple_list_item_multiple_choice, friends) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getNickName());
                // Set on every bind because a recycled row would otherwise keep the tick of the
                // room it showed before.
                row.setChecked(selectedIds.contains(getItem(position).getUserId()));
                return row;
            }
        };
        ListView list = findViewById(R.id.select_label_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SelectGroupItemClickListener(this));
    }
}
