/*
 * Runs the sticker shop. onCreate wires an EmojiShopAdapter that calls back into this activity,
 * adds refresh and load-more listeners, and loads the first page. loadEmojis posts the token, page
 * and PAGE_SIZE, and ShopEmojiListCallback handles the reply. loadType and page are the shared
 * state set before each request. onActivityResult resets them to reload from the first page, and
 * finish reports hasChanged as RESULT_OK to whoever opened the shop through startShop.
 */
package org.prirenia.iimm.chat.ui.emoji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ui.adapter.EmojiShopAdapter;
import app.emoji.sticker.BqShopFinishListener;
import app.emoji.sticker.BqShopManageClickListener;
import app.emoji.sticker.ShopEmojiListCallback;
import app.emoji.sticker.ShopLoadMoreListener;
import app.emoji.sticker.ShopRefreshListener;
import app.net.request.PostRequest;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.BqBao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The sticker shop: the packs in pages of 15 (pull to refresh, more at the end); a row opens the
 * pack's detail, its button downloads the pack. A download answers the opening screen RESULT_OK.
 */
public class BqShopActivity extends BaseActivity implements EmojiShopAdapter.EmojiShopCallback {
    /**
     * Shared with BqManageActivity, so both lists fetch the same number of packs per request.
     */
    public static final int PAGE_SIZE = 15;
    /** 0 a refresh, 1 a next page. */
    public int loadType;
    /**
     * Page number sent as pageIndex; starts at 0.
     */
    public int page;
    public SmartRefreshLayout refreshLayout;
    public List<BqBao> emojiList = new ArrayList<>();
    public EmojiShopAdapter adapter;
    /** A pack was downloaded here. */
    public boolean hasChanged;

    /**
     * Opened for a result, so the caller's onActivityResult receives requestCode together with
     * whatever finish sets.
     */
    public static void startShop(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BqShopActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bq_shop);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(new BqShopFinishListener(this));
        // The right title button is handled by BqShopManageClickListener.
        findViewById(R.id.tv_title_right).setOnClickListener(new BqShopManageClickListener(this));
        RecyclerView list = findViewById(R.id.bq_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmojiShopAdapter(emojiList, this);
        adapter.listener = this;
        list.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new ShopRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ShopLoadMoreListener(this));
        // First request, with page 0 and loadType 0 from the field defaults.
        loadEmojis(this);
    }

    /**
     * Static and taking the activity, so the listener and callback objects can call it after they
     * set page and loadType.
     */
    public static void loadEmojis(BqShopActivity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("pageIndex", String.valueOf(activity.page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        new PostRequest().setUrl(activity.coreManager.getConfig().emojiShopListUrl).addParams(params).build()
                .execute(new ShopEmojiListCallback(activity, String.class));
    }

    /** Back from my packs, where packs were removed: the list again, and the chat's panel too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1002 with RESULT_OK triggers this; any other reply is ignored. The reload
        // restarts as a refresh from page 0, so a user who had scrolled to page 3 gets the first
        // 15 packs again. hasChanged is set so this screen, too, answers RESULT_OK.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            hasChanged = true;
            loadType = 0;
            page = 0;
            loadEmojis(this);
        }
    }

    @Override
    public void finish() {
        // RESULT_OK only after a change here or one reported back from the packs screen; otherwise
        // the result is left as it was.
        if (hasChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
