package org.prirenia.iimm.chat.bean.message;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A friend request or reply between the owner and another user (userId), as the new-friends list
 * shows it. unRead is the number of unseen notices of it; read marks the entry as seen.
 */
@DatabaseTable(tableName = "new_friend")
public class NewFriendMessage {
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField(index = true)
    private String ownerId;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String content;
    @DatabaseField
    private int state;
    @DatabaseField
    private long timeSend;
    @DatabaseField
    private boolean read;
    @DatabaseField
    private int unRead;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTimeSend() {
        return timeSend;
    }

    public void setTimeSend(long timeSend) {
        this.timeSend = timeSend;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
