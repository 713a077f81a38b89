package org.prirenia.iimm.chat.ui.life;

import android.os.Bundle;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.fragment.DiscoverFragment;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The life circle: shows the friends' circle (DiscoverFragment), which holds the feed, its title
 * row (close, 搜索, 发表), the likes bar and the comments' replies.
 */
public class LifeCircleActivity extends BaseActivity {
    public DiscoverFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_circle);
        getTitleBar().setup();
        if (savedInstanceState == null) {
            fragment = new DiscoverFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        } else {
            fragment = (DiscoverFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }
}
