/*
 * The labels list comes from LabelDao and is shown by LabelAdapter. onCreate starts one server
 * refresh through LabelRefreshListener, which the pull gesture also triggers. reloadLabels runs on
 * every onResume: it reads LabelDao again, points the adapter at the new list, notifies it and
 * ends the pull indicator. Each row turns its member ids into names through FriendDao while
 * binding.
 */
package org.prirenia.iimm.chat.ui.contacts.label;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.adapter.ListBaseAdapter;
import app.contacts.label.DeleteLabelClickListener;
import app.contacts.label.LabelItemClickListener;
import app.contacts.label.LabelRefreshListener;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The user's contact labels with their members: loaded from the server (labelList) on opening
 * and on a pull; a label opens for editing, its button deletes it, the title's button makes a new
 * one (CreateLabelActivity).
 */
public class LabelActivity extends BaseActivity {
    public static int requestTag;
    public String ownerId;
    /**
     * Replaced with a new list on each reload, and the adapter's items is reassigned with it.
     */
    public List<Label> labels = new ArrayList<>();
    public PullToRefreshListView refreshView;
    public LabelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_labels);
        ownerId = coreManager.getUserId();
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_title_right).setOnClickListener(v -> startActivity(new Intent(this, CreateLabelActivity.class)));
        refreshView = findViewById(R.id.label_list);
        adapter = new LabelAdapter(this);
        refreshView.getRefreshableView().setAdapter(adapter);
        refreshView.setOnItemClickListener(new LabelItemClickListener(this));
        LabelRefreshListener refresh = new LabelRefreshListener(this);
        refreshView.setOnRefreshListener(refresh);
        // Called directly so the first load starts without waiting for a pull.
        refresh.onRefresh(refreshView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so stored labels show before the server answers, and
        // returning from CreateLabelActivity shows what it saved.
        reloadLabels();
    }

    public void reloadLabels() {
        // getAllLabels returns a list object that the adapter does not hold yet, so items must be
        // reassigned below or the old rows stay.
        labels = LabelDao.getInstance().getAllLabels(ownerId);
        adapter.items = labels;
        adapter.notifyDataSetChanged();
        // Ends the pull indicator, whether this reload came from a pull or from onResume.
        refreshView.onRefreshComplete();
    }

    public static class LabelAdapter extends ListBaseAdapter<Label> {
        public final LabelActivity activity;

        public LabelAdapter(LabelActivity activity) {
            super(activity);
            this.activity = activity;
            // Starts on the activity's initial empty list until reloadLabels swaps it.
            items = activity.labels;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.row_label, parent, false);
            }
            Label label = items.get(position);
            List<String> names = new ArrayList<>();
            // The JSON id array is parsed on every bind. Ids with no local friend are left out of
            // the names, so ["a","b","c"] with "c" unknown shows the group name followed by "(2)".
            for (String id : JSON.parseArray(label.getUserIdList(), String.class)) {
                Friend friend = FriendDao.getInstance().getFriend(activity.ownerId, id);
                if (friend != null) {
                    names.add(friend.getShowName());
                }
            }
            ((TextView) view.findViewById(R.id.tv_name)).setText(label.getGroupName() + "(" + names.size() + ")");
            ((TextView) view.findViewById(R.id.tv_members)).setText(TextUtils.join("，", names));
            // A new listener is set on each bind with this row's label, since rows are recycled.
            view.findViewById(R.id.btn_delete).setOnClickListener(new DeleteLabelClickListener(this, label));
            return view;
        }
    }
}
