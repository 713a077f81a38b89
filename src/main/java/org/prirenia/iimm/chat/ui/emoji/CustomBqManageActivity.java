/*
 * Manages the user's custom stickers. onCreate attaches a CollectionAdapter over the collections
 * list in a four-column grid and sends a single request with only the access token.
 * CollectionListCallback handles the reply. The right title button hands deletion to
 * CollectionDeleteClickListener, and taps on cells come back to onCollectionItemClick.
 */
package org.prirenia.iimm.chat.ui.emoji;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ui.adapter.CollectionAdapter;
import app.chat.ui.adapter.SearchWatcher;
import app.emoji.sticker.CollectionDeleteClickListener;
import app.emoji.sticker.CollectionListCallback;
import app.emoji.sticker.CustomBqManageFinishListener;
import app.net.request.PostRequest;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.collection.Collectiion;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The user's custom stickers in a grid: picked ones are deleted together by the title's button.
 */
public class CustomBqManageActivity extends BaseActivity implements CollectionAdapter.CollectionActionListener {
    public boolean editMode;
    public List<Collectiion> collections = new ArrayList<>();
    public CollectionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_bq_manage);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(new CustomBqManageFinishListener(this));
        findViewById(R.id.tv_title_right).setOnClickListener(new CollectionDeleteClickListener(this));
        RecyclerView list = findViewById(R.id.bq_list);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter is given the same collections instance, so the callback's changes to it show
        // after a notify.
        adapter = new CollectionAdapter(collections, this);
        adapter.listener = this;
        list.setAdapter(adapter);
        // The list is fetched once, with no paging parameters.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        new PostRequest().setUrl(coreManager.getConfig().emojiListUrl).addParams(params).build()
                .execute(new CollectionListCallback(this, Collectiion.class));
    }

    /** A tap on a sticker picks it, as its checkbox does. */
    public void onCollectionItemClick(View view, int position) {
        // A new SearchWatcher is built for each tap from the adapter and the tapped position; no
        // state is kept between taps.
        new SearchWatcher(adapter, position).onClick(view);
    }
}
