package org.prirenia.iimm.chat.ui.live.bean;

/**
 * A gift shown in the room's gift view: who sent it (giftUi, giftUn), its name and picture.
 */
public class GiftItem {
    private String giftUi;
    private String giftUn;
    private String name;
    private String photo;

    public String getGiftUi() {
        return giftUi;
    }

    public void setGiftUi(String giftUi) {
        this.giftUi = giftUi;
    }

    public String getGiftUn() {
        return giftUn;
    }

    public void setGiftUn(String giftUn) {
        this.giftUn = giftUn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
