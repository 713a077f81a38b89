package app.emoji.sticker;

import androidx.annotation.NonNull;

import a.v.a.a.f.i_2;

import a.v.a.a.i.b_2;

import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;

public class ShopLoadMoreListener implements b_2 {

    public final BqShopActivity shopActivity;

    public ShopLoadMoreListener(BqShopActivity shopActivity) {
        this.shopActivity = shopActivity;
    }

    /**
     * Advances to the next page before loading; loadType 1 makes the callback finish load-more,
     * not refresh.
     */
    @Override
    public void a(@NonNull i_2 refreshLayout) {
        shopActivity.loadType = 1;
        shopActivity.page++;
        BqShopActivity.loadEmojis(shopActivity);
    }
}
