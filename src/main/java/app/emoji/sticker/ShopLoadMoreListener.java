/*
 * Starts loading the next page of the sticker shop when the user pulls up. loadType 1 tells
 * ShopEmojiListCallback to finish the load-more indicator and to undo this page increment if the
 * request fails.
 */
package app.emoji.sticker;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;

public class ShopLoadMoreListener implements OnLoadMoreListener {

    public final BqShopActivity shopActivity;

    public ShopLoadMoreListener(BqShopActivity shopActivity) {
        this.shopActivity = shopActivity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        shopActivity.loadType = 1;
        shopActivity.page++;
        BqShopActivity.loadEmojis(shopActivity);
    }
}
