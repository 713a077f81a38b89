/*
 * A plain holder for one pack, with getter/setter pairs. id and emoPackId are separate fields, so
 * code that keys packs must pick which one it means.
 */
package org.prirenia.iimm.chat.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack of the shop: its name, profile and cover, its stickers, and whether the user has
 * downloaded it (emoDownStatus 1). In the user's own list, id is the id of that list.
 */
public class BqBao {
    /**
     * In the user's own list this differs from emoPackId, so look packs up by emoPackId when
     * matching shop entries.
     */
    private String id;
    private String emoPackId;
    private String emoPackName;
    private String emoPackProfile;
    private String emoPackThumbnailUrl;
    /**
     * 0 on a fresh object, so a pack is never marked downloaded until this is set to 1.
     */
    private int emoDownStatus;
    /**
     * Starts empty rather than null, so iterating a pack whose stickers were never set does
     * nothing instead of failing.
     */
    private List<ImEmojiStore> imEmojiStoreListInfo = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmoPackId() {
        return emoPackId;
    }

    public void setEmoPackId(String emoPackId) {
        this.emoPackId = emoPackId;
    }

    public String getEmoPackName() {
        return emoPackName;
    }

    public void setEmoPackName(String emoPackName) {
        this.emoPackName = emoPackName;
    }

    public String getEmoPackProfile() {
        return emoPackProfile;
    }

    public void setEmoPackProfile(String emoPackProfile) {
        this.emoPackProfile = emoPackProfile;
    }

    public String getEmoPackThumbnailUrl() {
        return emoPackThumbnailUrl;
    }

    public void setEmoPackThumbnailUrl(String emoPackThumbnailUrl) {
        this.emoPackThumbnailUrl = emoPackThumbnailUrl;
    }

    public int getEmoDownStatus() {
        return emoDownStatus;
    }

    public void setEmoDownStatus(int emoDownStatus) {
        this.emoDownStatus = emoDownStatus;
    }

    public List<ImEmojiStore> getImEmojiStoreListInfo() {
        return imEmojiStoreListInfo;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show here. Passing null
     * brings back the null case that the empty default avoids.
     */
    public void setImEmojiStoreListInfo(List<ImEmojiStore> imEmojiStoreListInfo) {
        this.imEmojiStoreListInfo = imEmojiStoreListInfo;
    }
}
