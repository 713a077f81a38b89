/*
 * Opens a search screen for a single result type. The adapter class is built by reflection from
 * its name in the intent, the history list is loaded under the given key, and each text change
 * runs the adapter's filter. The search key from the intent is then put into the input, which
 * sends the first query through that same filter.
 */
package org.prirenia.iimm.chat.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.chat.search.BaseSearchAdapter;
import app.chat.search.SearchSingleHistoryListener;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * All results of one section of the global search ("adapterName" names its adapter class) for the
 * "searchKey" extra; opening a result adds the key to the history under "historyKey".
 */
public class SearchSingleTypeActivity extends BaseActivity {
    public BaseSearchAdapter<?, ?> adapter;
    public EditText searchInput;
    /** The searches under historyKey, newest first. */
    public List<String> history;
    public String historyKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_single_type);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        historyKey = getIntent().getStringExtra("historyKey");
        // Loaded through SearchAllActivity, so this screen and the all-sections search use the
        // same stored history format.
        history = SearchAllActivity.loadHistory(this, historyKey);
        searchInput = findViewById(R.id.search_edit);
        BaseSearchAdapter.ClickCallback callback = new SearchSingleHistoryListener(this);
        try {
            // The named class must have a public constructor taking (Context, String, int,
            // ClickCallback). A missing class or constructor becomes an IllegalArgumentException,
            // so the screen fails to open. A class that is not a BaseSearchAdapter fails the cast.
            adapter = (BaseSearchAdapter<?, ?>) Class.forName(getIntent().getStringExtra("adapterName"))
                    .getConstructor(Context.class, String.class, int.class, BaseSearchAdapter.ClickCallback.class)
                    .newInstance(this, coreManager.getUserId(), 0, callback);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        RecyclerView list = findViewById(R.id.search_section_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, filters again with the whole current
                // text.
                adapter.filter(s.toString());
            }
        });
        // This comes after the watcher is added so that setting the key runs the first filter. If
        // the order were reversed, the list would stay unfiltered until the user typed.
        searchInput.setText(getIntent().getStringExtra("searchKey"));
    }
}
