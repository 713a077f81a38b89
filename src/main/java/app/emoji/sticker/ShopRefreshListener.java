/*
 * Reloads the sticker shop from the first page on pull-to-refresh. Resetting page to 0 makes
 * ShopEmojiListCallback clear the list before adding results, and loadType 0 makes it finish the
 * refresh indicator.
 */
package app.emoji.sticker;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;

public class ShopRefreshListener implements OnRefreshListener {

    public final BqShopActivity shopActivity;

    public ShopRefreshListener(BqShopActivity shopActivity) {
        this.shopActivity = shopActivity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        shopActivity.loadType = 0;
        shopActivity.page = 0;
        BqShopActivity.loadEmojis(shopActivity);
    }
}
