/*
 * Loads the current user's labels into a multiple-choice list whose ticks follow each Label's own
 * selected flag. Row taps, closing and confirming are each handled by a separate listener class.
 * Each listener gets this activity and works on its public labels list and adapter.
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

import app.chat.ui.listeners.SelectLabelCloseListener;
import app.chat.ui.listeners.SelectLabelConfirmListener;
import app.chat.ui.listeners.SelectLabelItemClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Picks some of the user's labels; 确定 hands their ids and names back.
 */
public class SelectLabelActivity extends BaseActivity {
    /**
     * The adapter wraps this same list, so changes made to it show after
     * adapter.notifyDataSetChanged().
     */
    public final List<Label> labels = new ArrayList<>();
    public ArrayAdapter<Label> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_label);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.select_label_title);
        findViewById(R.id.tv_title_left).setOnClickListener(new SelectLabelCloseListener(this));
        findViewById(R.id.select_label_confirm).setOnClickListener(new SelectLabelConfirmListener(this));
        labels.addAll(LabelDao.getInstance().getAllLabels(coreManager.user.getUserId()));
        adapter = new ArrayAdapter<Label>(this, android.R.layout.simple_list_item_multiple_choice, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                // The group name replaces the toString text that ArrayAdapter would otherwise put
                // in the row.
                row.setText(getItem(position).getGroupName());
                // Read from the Label on each bind, so a recycled row keeps no stale tick.
                // Toggling a row means flipping the flag and then notifying the adapter.
                row.setChecked(getItem(position).isSelected());
                return row;
            }
        };
        ListView list = findViewById(R.id.select_label_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SelectLabelItemClickListener(this));
    }
}
