/*
 * Builds a combined search screen with a list of past queries on top, then one result block per
 * search adapter, then a footer row. Query history lives in private SharedPreferences under a key
 * taken from the launching intent. loadHistory reads it as a JSON string array and saveHistory
 * writes it back. onCreate wires each adapter to its own inflated block and passes the activity
 * itself to the listener objects, which reach its public fields. onRestart re-reads the stored
 * history into the same list adapter.
 */
package org.prirenia.iimm.chat.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.chat.search.SearchClearListener;
import app.chat.search.SearchTypeClickListener;
import app.chat.search.SearchAddHistoryListener;
import app.chat.search.HistoryAddListener;
import app.chat.search.FriendMessageAdapter;
import app.chat.search.FriendSearchAdapter;
import app.chat.search.RoomSearchAdapter;
import app.chat.search.BackClickListener;
import app.chat.search.SearchAllCallback;
import app.chat.search.SearchTextWatcher;
import app.chat.search.StringListAdapter;
import app.chat.search.BaseSearchAdapter;
import app.util.SkinTheme;
import app.im.client.core.widget.ListDividerDecoration;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class SearchAllActivity extends BaseActivity {
    /**
     * Read from the "historyKey" intent extra. When it is null or empty, loading yields an empty
     * list and saving is skipped, so no history is kept across visits.
     */
    public String historyKey;
    public List<String> history;

    /**
     * Filled in onCreate with three adapters. The order they are added is the order their result
     * blocks appear on screen.
     */
    public List<BaseSearchAdapter<?, ?>> sections = new ArrayList<>();

    public StringListAdapter adapter;

    public View footerView;
    public TextView footerText;
    public View emptyView;

    public EditText searchInput;

    /**
     * Never returns null. An empty key, a missing entry or JSON that fails to parse each give a
     * new empty ArrayList, and parse exceptions are reported instead of thrown.
     */
    public static List<String> loadHistory(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return new ArrayList<>();
        }
        SharedPreferences sp = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        List<String> historys = null;
        try {
            historys = JSON.parseArray(sp.getString(key, null), String.class);
        } catch (Exception e) {
            ChatUtils.reportErrorWithCause("不可到达，", e);
        }

        if (historys == null) {
            return new ArrayList<>();
        }
        return historys;
    }

    /**
     * Replaces whatever was stored under the key with the whole list as one JSON array. apply()
     * updates the in-memory copy at once and writes to disk in the background.
     */
    public static void saveHistory(Context context, String key, List<String> history) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The set drops duplicates while keeping their order
        LinkedHashSet<String> uniqueHistory = new LinkedHashSet<>(history);
        // For ["a","b","a"] the stored text is ["a","b"], because the first occurrence of each
        // entry keeps its place. Loading does not deduplicate, so only saved lists are guaranteed
        // free of repeats.
        String json = JSON.toJSONString(uniqueHistory);
        editor.putString(key, json).apply();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all);
        getSupportActionBar().hide();

        findViewById(R.id.iv_title_left)
                .setOnClickListener(new BackClickListener(this));

        historyKey = getIntent().getStringExtra("historyKey");

        // This one callback instance is shared by all three adapters.
        HistoryAddListener valueCallback = new HistoryAddListener(this);
        sections.add(new FriendSearchAdapter(this, coreManager.user.getUserId(), valueCallback));

        sections.add(new RoomSearchAdapter(this, coreManager.user.getUserId(), valueCallback));

        sections.add(new FriendMessageAdapter(this, coreManager.user.getUserId(), valueCallback));


        history = loadHistory(this, historyKey);

        searchInput = findViewById(R.id.search_all_edit);

        findViewById(R.id.search_history_clear)
                .setOnClickListener(new SearchClearListener(this));

        emptyView = findViewById(R.id.search_history_view);

        RecyclerView historyList = findViewById(R.id.search_history_list);

        ListDividerDecoration itemDecoration = new ListDividerDecoration(this, 1);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.search_history_divider));
        historyList.addItemDecoration(itemDecoration);

        historyList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts from the list loaded above; onRestart later replaces its items
        // wholesale.
        adapter = new StringListAdapter(StringListAdapter.toItems(history),  new SearchAllCallback(this));
        historyList.setAdapter(adapter);

        // One inflated section per search type
        ViewGroup sectionContainer = findViewById(R.id.search_section_container);
        for (BaseSearchAdapter<?, ?> section : sections) {
            // Inflated with attachToRoot false so it gets the container's layout parameters
            // without being attached yet; it is added explicitly at the end of the loop.
            View v = LayoutInflater.from(this).inflate(R.layout.block_search_result, sectionContainer, false);

            View itemSearchType = v.findViewById(R.id.search_type_more);

            // The whole block serves as the adapter's emptyView and the "more" row as its
            // moreView. Both are assigned before the adapter is attached to its list.
            section.emptyView = v;
            section.moreView = itemSearchType;

            itemSearchType.setOnClickListener(new SearchTypeClickListener(this, section));

            TextView searchTypeText = itemSearchType.findViewById(R.id.search_type_text);
            // The section's hint string is formatted into the more-row text here and is also used
            // as the block title below.
            searchTypeText.setText(getString(R.string.search_more_type, getString(section.getEmptyHintRes())));
            searchTypeText.setTextColor(SkinTheme.getTheme(this).altColor);

            TextView searchEmpty = v.findViewById(R.id.search_section_title);
            searchEmpty.setText(section.getEmptyHintRes());

            RecyclerView recyclerView = v.findViewById(R.id.search_section_list);
            ListDividerDecoration sectionDivider = new ListDividerDecoration(this, 1);
            sectionDivider.setDrawable(getResources().getDrawable(R.drawable.search_result_divider));
            recyclerView.addItemDecoration(sectionDivider);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(section);

            sectionContainer.addView(v);
        }

        // Added after the loop, so the footer always sits below every result block.
        footerView = LayoutInflater.from(this).inflate(R.layout.block_search_new_friend, sectionContainer, false);
        sectionContainer.addView(footerView);

        footerView.setOnClickListener(new SearchAddHistoryListener(this));

        footerText = footerView.findViewById(R.id.search_footer_text);
        footerText.setTextColor(SkinTheme.getTheme(this).altColor);

        // Registered last, so any callback it raises finds the sections, footer and history
        // adapter already assigned.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Re-reads preferences and swaps the whole item list, so notifyDataSetChanged is used
        // rather than a per-item update.
        history = loadHistory(this, historyKey);
        adapter.items = StringListAdapter.toItems(history);
        adapter.notifyDataSetChanged();
    }

}
