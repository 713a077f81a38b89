/*
 * Handles a tap on one gift cell by passing the gift bound at construction to the grid adapter's
 * listener. The listener is read at tap time, and the tap does nothing when it is null.
 */
package app.live.gift;

import android.view.View;

import org.prirenia.iimm.chat.ui.live.bean.Gift;

public final class GiftItemClickListener implements View.OnClickListener {

    //礼物网格表格适配器
    public final GiftDialog.GiftGridAdapter adapter;
    //礼物
    public final Gift gift;

    /*构造礼物点击监听*/
    public GiftItemClickListener(GiftDialog.GiftGridAdapter adapter, Gift gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    /*点击事件处理*/
    @Override
    public final void onClick(View v) {

        //获取网格适配器
        GiftDialog.GiftGridAdapter adapter = this.adapter;

        //获取礼物

        //获取礼物选择监听
        GiftDialog.GiftSelectListener listener = adapter.listener;

        //若礼物选择监听不为空，则选择礼物
        if (listener != null) {
            // In GiftDialog's pages this listener is a GiftSelectForwarder.
            listener.onGiftSelected(gift);
        }
    }
}
