/*
 * Plain data holder for one gift list entry; LivePlayingActivity hands a list of them to the gift
 * dialog, and the chosen entry's giftId is what the give-gift request sends.
 */
package org.prirenia.iimm.chat.ui.live.bean;

/**
 * A gift of the live rooms' shop: its picture and price.
 */
public class Gift {
    private String giftId;
    private String name;
    private String photo;
    private int price;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
