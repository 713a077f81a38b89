/*
 * Sets up the title row and hosts one NewFriendFragment in fragment_container, reusing a fragment
 * the manager already holds.
 */
package org.prirenia.iimm.chat.ui.contacts;

import android.os.Bundle;
import android.widget.TextView;

import app.contacts.listener.NewFriendFinishClick;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.fragment.NewFriendFragment;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The friend requests: the title row over the new-friends list.
 */
public class NewFriendActivity extends BaseActivity {
    public NewFriendFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_new_friends);
        findViewById(R.id.tv_title_left).setOnClickListener(new NewFriendFinishClick(this));
        // After recreation the fragment manager restores the earlier fragment, so it is looked up
        // first to avoid adding a second copy.
        fragment = (NewFriendFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = new NewFriendFragment();
            // commitNow attaches the fragment synchronously, so it is in place when onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        }
    }
}
