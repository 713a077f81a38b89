/*
 * Relays a gift selection from a grid adapter to the owning GiftDialog's selectListener. The field
 * is read on every call, so the listener may be set or replaced after pages exist; a null listener
 * drops the selection.
 */
package app.live.gift;

import org.prirenia.iimm.chat.ui.live.bean.Gift;

/*直播间礼物弹窗监听礼物选择转发器*/
public final class GiftSelectForwarder implements GiftDialog.GiftSelectListener {

    //直播间礼物Dialog
    public final GiftDialog dialog;

    /*构造礼物选择转发器*/
    public GiftSelectForwarder(GiftDialog dialog) {
        this.dialog = dialog;
    }

    /*礼物选择*/
    @Override
    public final void onGiftSelected(Gift gift) {

        //获取礼物选择监听器
        GiftDialog.GiftSelectListener listener = dialog.selectListener;

        /*非空监听器选定礼物*/
        if (listener != null) {
            listener.onGiftSelected(gift);
        }
    }
}
