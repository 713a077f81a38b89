/*
 * Builds the public-account search form: the left title view closes the screen, and clicks on the
 * search button go to a SearchClickListener that receives this activity.
 */
package org.prirenia.iimm.chat.ui.nearby;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.nearby.SearchClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The public-account search: the typed name goes to PublicNumberListActivity (SearchClickListener).
 */
public class PublicNumberSearchActivity extends BaseActivity {
    /**
     * Public and assigned in onCreate, so it can be reached through the activity handed to the
     * listener.
     */
    public EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_number_search);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.public_number_search);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        searchInput = findViewById(R.id.public_search_input);
        findViewById(R.id.public_search_btn).setOnClickListener(new SearchClickListener(this));
    }
}
