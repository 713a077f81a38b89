/*
 * Sets up the find-people screen. Tapping the mode label opens a list dialog whose clicks go to a
 * SearchModeClickListener built with this activity, and the search button then acts on searchMode.
 */
package org.prirenia.iimm.chat.ui.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.nearby.SearchModeClickListener;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.me.NearPersonActivity;

/**
 * Finding people: by the typed phone number, account or name (modes 0 and 1, listed in
 * UserListActivity), or the people nearby (mode 2); the mode is picked in a dialog.
 */
public class UserSearchActivity extends BaseActivity {
    /**
     * Starts at 0 as an int field; only 2 is tested below, so every other value searches by the
     * typed text.
     */
    public int searchMode;
    public TextView modeLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        modeLabel = findViewById(R.id.user_search_mode);
        modeLabel.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(R.array.user_search_modes, new SearchModeClickListener(this)).show());
        EditText input = findViewById(R.id.user_search_input);
        findViewById(R.id.user_search_btn).setOnClickListener(v -> {
            if (searchMode == 2) {
                startActivity(new Intent(this, NearPersonActivity.class));
            } else if (input.getText().toString().trim().length() > 0) {
                startActivity(new Intent(this, UserListActivity.class).putExtra("keyWord", input.getText().toString().trim()));
            }
        });
    }
}
