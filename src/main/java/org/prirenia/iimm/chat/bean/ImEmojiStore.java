package org.prirenia.iimm.chat.bean;

/**
 * One sticker of a pack: its image, a small image for the panel, and what it means.
 */
public class ImEmojiStore {
    private String fileUrl;
    private String thumbnailUrl;
    private String emoMean;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getEmoMean() {
        return emoMean;
    }

    public void setEmoMean(String emoMean) {
        this.emoMean = emoMean;
    }
}
