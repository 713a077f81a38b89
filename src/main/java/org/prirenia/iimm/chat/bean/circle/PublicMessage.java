package org.prirenia.iimm.chat.bean.circle;

import java.util.List;

/**
 * A post of the friends' circle: its author, time (seconds), body (type 1 text, 2 images, 3 voice,
 * 4 video, 5 file; the text and the images), the likes (praise count, praises, isPraise 1 when the
 * viewer liked it) and the comments (commnet is the count, as the server spells it).
 */
public class PublicMessage {
    private String messageId;
    private String userId;
    private String nickName;
    private long time;
    private Body body;
    private int praise;
    private int isPraise;
    private List<Praise> praises;
    private List<Comment> comments;
    private int commnet;

    public static class Body {
        public int type;
        public String text;
        public List<Resource> images;
        public List<Resource> audios;
        public List<Resource> videos;
        public List<Resource> files;
        /** The page a shared link post opens. */
        public String sdkUrl;

        public String getSdkUrl() {
            return sdkUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImages(List<Resource> images) {
            this.images = images;
        }

        public List<Resource> getAudios() {
            return audios;
        }

        public void setAudios(List<Resource> audios) {
            this.audios = audios;
        }

        public void setVideos(List<Resource> videos) {
            this.videos = videos;
        }

        public void setFiles(List<Resource> files) {
            this.files = files;
        }
    }

    public static class Resource {
        public String oUrl;
        public String tUrl;
        public int length;
        public long size;
        public String oFileName;

        public void setOriginalUrl(String oUrl) {
            this.oUrl = oUrl;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }

    /** A collected item shown as a message (MyCollection): its id, file name, note url and kind. */
    public String emojiId;
    public String fileName;
    public String url;
    public int type;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    /** The first voice's address. */
    public String getFirstAudio() {
        return body.audios.get(0).oUrl;
    }

    /** The first video's address. */
    public String getFirstVideo() {
        return body.videos.get(0).oUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public List<Praise> getPraises() {
        return praises;
    }

    public void setPraises(List<Praise> praises) {
        this.praises = praises;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public int getCommnet() {
        return commnet;
    }

    public void setCommnet(int commnet) {
        this.commnet = commnet;
    }

    /** Where the post was made, when it was sent with an address. */
    public double latitude;
    public double longitude;
    public String location;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocation() {
        return location;
    }

    /** 1 when the user has collected the post. */
    private int isCollect;

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
