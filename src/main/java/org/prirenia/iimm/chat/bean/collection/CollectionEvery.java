package org.prirenia.iimm.chat.bean.collection;

/**
 * One of the user's collected items as the server lists it: emojiId is its id, type its kind
 * (5 text, 1 images, 4 voice, 2 video, 3 file, 8 note), msg the collected message's text, url the
 * media address(es), createTime when it was collected (seconds).
 */
public class CollectionEvery {
    public String emojiId;
    public String userId;
    public int type;
    public String msg;
    public String collectContent;
    public String url;
    public String fileName;
    public int fileLength;
    public long fileSize;
    public long createTime;

    public String getUserId() {
        return userId;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getCollectContent() {
        return collectContent;
    }

    public void setCollectContent(String collectContent) {
        this.collectContent = collectContent;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileLength() {
        return fileLength;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCreateTime() {
        return createTime;
    }
}
