/*
 * Shows a group search screen: a title, a text field and a search button. The button's
 * SearchClickListener is given this activity, and searchEditText is a public field it can read
 * from that reference.
 */
package org.prirenia.iimm.chat.ui.groupchat;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.groupchat.select.SearchClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/** Looks for groups by name; the results show in RoomSearchResultActivity. */
public class RoomSearchActivity extends BaseActivity {
    public EditText searchEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_search);
        // The title bar is set up before its centre text is replaced with the search title.
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.search_group);
        searchEditText = findViewById(R.id.room_search_edit);
        findViewById(R.id.room_search_btn).setOnClickListener(new SearchClickListener(this));
    }
}
