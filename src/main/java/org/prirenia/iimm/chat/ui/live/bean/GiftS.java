package org.prirenia.iimm.chat.ui.live.bean;

/**
 * The reply to a sent gift: which gift went out.
 */
public class GiftS {
    private String giftId;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }
}
