package org.prirenia.iimm.chat.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.prirenia.iimm.chat.R;

/**
 * A screen of one list under a title row (back_iv, title_tv): the subclass sets up its views,
 * loads a page (the first is 0) and hands its items to bindItems, and makes and binds the rows.
 */
public abstract class BaseListActivity extends BaseActivity {
    public LayoutInflater inflater;
    public RecyclerView listView;
    public int itemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        inflater = getLayoutInflater();
        listView = findViewById(R.id.base_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return itemCount;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return BaseListActivity.this.onCreateViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                BaseListActivity.this.onBindViewHolder(holder, position);
            }
        });
        initViews();
        loadPage(0);
    }

    public abstract void initViews();

    public abstract void loadPage(int page);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /** The rows now show these items. */
    public void bindItems(List<?> items) {
        itemCount = items.size();
        listView.getAdapter().notifyDataSetChanged();
    }

    /** The page last loaded and the paging flag, both reset by a pull to refresh (ActivityRefreshListener). */
    public int page;
    public boolean hasMore;
}
