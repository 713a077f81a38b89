/*
 * ORMLite row caching one friend's post for the logged-in owner. _id is the local key that ORMLite
 * generates on insert and is separate from messageId, the server's id for the post. ownerId and
 * messageId are indexed, so rows can be looked up by owner and by server post id without scanning
 * the table. All methods only get and set fields.
 */
package org.prirenia.iimm.chat.bean.circle;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A moments post of a friend (userId), kept locally for the owner. messageId is the server's id of
 * the post; time is in seconds.
 */
@DatabaseTable(tableName = "circle_message")
public class CircleMessage {
    /**
     * Assigned by ORMLite on insert and 0 before then; never send it to the server in place of
     * messageId.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Keeps the rows of different logged-in accounts apart, so each owner's cache is read by this
     * value.
     */
    @DatabaseField(index = true)
    private String ownerId;
    @DatabaseField
    private String userId;
    @DatabaseField(index = true)
    private String messageId;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String content;
    @DatabaseField
    private long time;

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

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
