/*
 * Stores each like the owner receives as one row of the ORMLite table my_zan, with the liker's id
 * and name and the post's id and text copied into the row itself, so each row stands on its own.
 */
package org.prirenia.iimm.chat.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A like the owner received on a circle post, kept in the local DB until the owner clears it.
 */
@DatabaseTable(tableName = "my_zan")
public class MyZan {
    /**
     * Set by the database on insert; rows made in code keep 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Indexed, so all likes of one owner are found without scanning the table.
     */
    @DatabaseField(index = true)
    private String ownerId;
    /** Who liked, the liked post's id and text, and when (seconds). */
    @DatabaseField
    private String fromUserId;
    @DatabaseField
    private String fromNickname;
    /**
     * Id of the liked post; several rows may share it when more than one person liked the same
     * post.
     */
    @DatabaseField
    private String messageId;
    @DatabaseField
    private String content;
    /**
     * Seconds; multiply by 1000 for a millisecond clock or java.util.Date.
     */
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

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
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
