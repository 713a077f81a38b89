package org.prirenia.iimm.chat.ui.nearby;

import android.os.Bundle;

/**
 * The users the server finds for the "key_word" extra (from the global search's footer), each
 * opening their profile: the add-friend search, run at once.
 */
public class UserListGatherActivity extends UserAddActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra("key_word");
        searchInput.setText(key);
        search(key);
    }
}
