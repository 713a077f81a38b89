/*
 * Lists the user's own sticker packs. onCreate wires an EmoPackAdapter that calls back into this
 * activity, adds refresh and load-more listeners, and starts the first request. loadBqList posts
 * the token, pageIndex and the page size shared with BqShopActivity, and BqListCallback handles
 * the reply. loadType and pageIndex are the state the other objects set before asking for a page,
 * and finish turns the changed flag into the screen's result.
 */
package org.prirenia.iimm.chat.ui.emoji;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ui.adapter.EmoPackAdapter;
import app.emoji.sticker.BqListCallback;
import app.emoji.sticker.BqManageFinishListener;
import app.emoji.sticker.BqManageLoadMoreListener;
import app.emoji.sticker.BqManageRefreshListener;
import app.net.request.PostRequest;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.BqBao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * My sticker packs, in pages of 15: each row's button removes the pack. A removal answers the
 * opening screen RESULT_OK.
 */
public class BqManageActivity extends BaseActivity implements EmoPackAdapter.EmoPackActionListener {
    /** 0 a refresh, 1 a next page. */
    public int loadType;
    /**
     * Page number sent to the server; starts at 0 for the first request.
     */
    public int pageIndex;
    public SmartRefreshLayout refreshLayout;
    public List<BqBao> bqList = new ArrayList<>();
    public EmoPackAdapter bqAdapter;
    /** A pack was removed here. */
    public boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bq_manage);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(new BqManageFinishListener(this));
        RecyclerView list = findViewById(R.id.bq_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same bqList instance, so whatever fills that list shows after
        // the adapter is notified.
        bqAdapter = new EmoPackAdapter(bqList, this);
        bqAdapter.listener = this;
        list.setAdapter(bqAdapter);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new BqManageRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new BqManageLoadMoreListener(this));
        // The first request goes out with the field defaults: pageIndex 0 and loadType 0.
        loadBqList(this);
    }

    /**
     * Static and taking the activity, so the listener and callback objects can ask for a page.
     * Each call sends the current pageIndex; for example, pageIndex 2 asks for items 30 to 44 at
     * 15 a page.
     */
    public static void loadBqList(BqManageActivity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("pageIndex", String.valueOf(activity.pageIndex));
        // Uses the shop's page size, so both screens page in steps of 15.
        params.put("pageSize", String.valueOf(BqShopActivity.PAGE_SIZE));
        new PostRequest().setUrl(activity.coreManager.getConfig().emojiPackListUrl).addParams(params).build()
                .execute(new BqListCallback(activity, String.class));
    }

    @Override
    public void finish() {
        // Only a removal sets RESULT_OK; otherwise the result is left as it was.
        if (changed) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
