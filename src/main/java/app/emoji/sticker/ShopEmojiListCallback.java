/*
 * Applies one page of the shop's sticker-pack list, as requested by the refresh and load-more
 * listeners. The reply's data is a JSON array string, parsed into BqBao items. Page 0 replaces the
 * activity's list and later pages append to it. loadType, set by whichever listener started the
 * request, decides whether the refresh indicator or the load-more indicator is finished.
 */
package app.emoji.sticker;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.List;

import app.util.ToastUtils;

import app.net.callback.JsonCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.BqBao;
import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;

public class ShopEmojiListCallback extends JsonCallback<String> {

    public final BqShopActivity shopActivity;

    public ShopEmojiListCallback(BqShopActivity shopActivity, Class<String> responseType) {
        super(responseType);

        this.shopActivity = shopActivity;
    }

    @Override
    public void onError(Call call, Exception error) {
        ToastUtils.showShortToast(shopActivity.getResources().getString(R.string.server_returned_error));

        if (shopActivity.loadType == 0) {
            shopActivity.refreshLayout.finishRefresh();
        } else {
            // The failed page was never shown, so the next load-more asks for it again.
            shopActivity.page--;
            shopActivity.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
        List<BqBao> emojis = JSON.parseArray(result.getData(), BqBao.class);
        // Page 0 means a refresh, so the old packs are dropped before the new ones are added.
        if (shopActivity.page == 0) {
            shopActivity.emojiList.clear();
        }
        shopActivity.emojiList.addAll(emojis);
        shopActivity.adapter.notifyDataSetChanged();

        // 不足 15 条时不再加载更多
        if (emojis.size() < BqShopActivity.PAGE_SIZE) {
            // A full page leaves load-more on. If the last page holds exactly PAGE_SIZE items, one
            // more request returns fewer and turns it off.
            shopActivity.refreshLayout.setEnableLoadMore(false);
        } else {
            shopActivity.refreshLayout.setEnableLoadMore(true);
        }

        if (shopActivity.loadType == 0) {
            shopActivity.refreshLayout.finishRefresh();
        } else {
            shopActivity.refreshLayout.finishLoadMore();
        }
    }
}
