/*
 * ORMLite maps this to table contact, one row per phone-book match. The local key and the server
 * id are separate, so rows can exist before or apart from any server id.
 */
package org.prirenia.iimm.chat.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A phone-book entry of the user (userId) that belongs to a registered user (toUserId). Stored
 * per user; id is the server's id.
 */
@DatabaseTable(tableName = "contact")
public class Contact {
    /**
     * ORMLite assigns this on insert. It is the local row key, unrelated to the server id below.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * The server's id, stored as a string and not unique in the table.
     */
    @DatabaseField
    private String id;
    /**
     * Indexed so one user's contacts can be queried without a full table scan.
     */
    @DatabaseField(index = true)
    private String userId;
    /**
     * The user's own number. toTelephone below is the matched entry's number.
     */
    @DatabaseField
    private String telephone;
    @DatabaseField
    private String toTelephone;
    /**
     * The registered user this phone-book entry resolved to.
     */
    @DatabaseField
    private String toUserId;
    @DatabaseField
    private String toUserName;
    /**
     * Stored as given; nothing here converts or checks its unit.
     */
    @DatabaseField
    private long registerTime;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getToTelephone() {
        return toTelephone;
    }

    public void setToTelephone(String toTelephone) {
        this.toTelephone = toTelephone;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }
}
