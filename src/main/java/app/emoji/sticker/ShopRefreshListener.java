package app.emoji.sticker;

import a.v.a.a.f.i_2;

import a.v.a.a.i.c_2;

import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;

public class ShopRefreshListener implements c_2 {

    public final BqShopActivity shopActivity;

    public ShopRefreshListener(BqShopActivity shopActivity) {
        this.shopActivity = shopActivity;
    }

    /**
     * Pull-to-refresh restarts from page 0, which the list callback treats as replace rather than
     * append.
     */
    @Override
    public void a(i_2 refreshLayout) {
        shopActivity.loadType = 0;
        shopActivity.page = 0;
        BqShopActivity.loadEmojis(shopActivity);
    }
}
