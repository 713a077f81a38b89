/*
 * Shows the current user's stored likes in the reverse of the order queryZan returns them, with a
 * footer row to reload and a title button to clear. The title buttons and the footer get listener
 * classes that receive this activity. The adapter reads the public zanList on every call, so a
 * listener that changes or replaces it and then calls notifyDataSetChanged on adapter redraws the
 * rows.
 */
package org.prirenia.iimm.chat.ui.circle.range;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import app.circle.business.range.ZanClearClickListener;
import app.circle.business.range.ZanFinishClickListener;
import app.circle.business.range.ZanRefreshClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.MyZan;
import org.prirenia.iimm.chat.db.dao.MyZanDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The likes the user's circle posts received, newest first; 清空 clears them, the footer reloads.
 */
public class NewZanActivity extends BaseActivity {
    public List<MyZan> zanList;
    public BaseAdapter adapter;
    public ListView listView;
    public View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_zan);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.circle_new_zan);
        findViewById(R.id.tv_title_left).setOnClickListener(new ZanFinishClickListener(this));
        findViewById(R.id.tv_title_right).setOnClickListener(new ZanClearClickListener(this));
        zanList = MyZanDao.getInstance().queryZan(coreManager.user.getUserId());
        // Reverses the list queryZan returned, in place, before any adapter reads it.
        Collections.reverse(zanList);
        listView = findViewById(R.id.zan_list);
        // The footer borrows the like row's layout, with zan_name holding the refresh label and
        // zan_content left as inflated.
        footerView = LayoutInflater.from(this).inflate(R.layout.new_zan_item, listView, false);
        ((TextView) footerView.findViewById(R.id.zan_name)).setText(R.string.circle_refresh);
        footerView.setOnClickListener(new ZanRefreshClickListener(this));
        // Added before setAdapter. ListView wraps the adapter to hold the footer, so getCount
        // counts only the likes.
        listView.addFooterView(footerView);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return zanList.size();
            }

            @Override
            public Object getItem(int position) {
                return zanList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_zan_item, parent, false);
                }
                // Each row's zan_name shows the liker's nickname through the circle_zan_line
                // format, and zan_content shows the record's content.
                MyZan zan = zanList.get(position);
                ((TextView) view.findViewById(R.id.zan_name)).setText(getString(R.string.circle_zan_line, zan.getFromNickname()));
                ((TextView) view.findViewById(R.id.zan_content)).setText(zan.getContent());
                return view;
            }
        };
        listView.setAdapter(adapter);
    }
}
