package org.prirenia.iimm.chat.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

/**
 * A screen with a back arrow in its action bar.
 */
public class ActionBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
