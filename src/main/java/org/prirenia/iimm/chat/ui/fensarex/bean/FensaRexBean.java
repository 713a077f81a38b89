package org.prirenia.iimm.chat.ui.fensarex.bean;

import java.io.Serializable;

/**
 * A file shared in a group: where it is (url), its name, size in bytes and type, who shared it
 * (userId, nickname), its id in the group (shareId), and this device's download state and progress.
 */
public class FensaRexBean implements Serializable {
    private String shareId;
    private String url;
    private String name;
    private long size;
    private int type;
    private String userId;
    private String nickname;
    private long time;
    private int state;
    private long progress;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
