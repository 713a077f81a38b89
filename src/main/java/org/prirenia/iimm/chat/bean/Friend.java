/*
 * ORMLite maps each field marked @DatabaseField to table friend. select and serialVersionUID are
 * not columns. Java serialization lets a whole row travel as an Intent extra, as the notification
 * callback does. Branches elsewhere test roomFlag to choose between person and group screens.
 */
package org.prirenia.iimm.chat.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A contact of the owner as stored locally: a person (roomFlag 0) or a group (roomFlag 1, userId
 * is the room jid, roomId the room's server id). Rows are kept per owner (ownerId + userId).
 * status: 2 friend, 1 following, 8 system account, 0 stranger, 23 no longer related, -1
 * blacklisted; 100/101 are used by the pickers as selected/unselected marks.
 * groupStatus (rooms): 0 normal, 1 frozen, 2 disbanded, 3 removed.
 * content/type/timeSend describe the last message of the conversation; timeSend is in seconds.
 */
@DatabaseTable(tableName = "friend")
public class Friend implements Serializable {
    /**
     * Fixed because rows are passed in Intents as Serializable. Changing it breaks reading
     * instances written with the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Local generated key. Two owners can hold rows with the same userId, each with its own _id.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * ownerId and userId are both indexed because rows are looked up by that pair.
     */
    @DatabaseField(index = true)
    private String ownerId;
    @DatabaseField(index = true)
    private String userId;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String remarkName;
    @DatabaseField
    private String describe;
    /**
     * Only meaningful for rooms. For a person it is normally left null.
     */
    @DatabaseField
    private String roomId;
    @DatabaseField
    private String roomCreateUserId;
    /**
     * 0 is tested for person chats. Any other value is handled as a room by the notification
     * callback.
     */
    @DatabaseField
    private int roomFlag;
    /**
     * The picker marks 100/101 share this column with the real statuses, so a row saved while
     * marked loses its real status.
     */
    @DatabaseField
    private int status;
    @DatabaseField
    private int groupStatus;
    /**
     * Stored as given with no lower bound, so a decrement past 0 keeps going negative.
     */
    @DatabaseField
    private int unReadNum;
    @DatabaseField
    private String content;
    @DatabaseField
    private int type;
    /**
     * Seconds, not milliseconds. Multiply by 1000 before giving it to millisecond-based date APIs.
     */
    @DatabaseField
    private long timeSend;
    @DatabaseField
    private long timeCreate;
    @DatabaseField
    private long topTime;
    /**
     * Stored as given; nothing here compares or increments it.
     */
    @DatabaseField
    private int version;
    @DatabaseField
    private int companyId;
    @DatabaseField
    private int isDevice;
    @DatabaseField
    private int vip;
    @DatabaseField
    private int offlineNoPushMsg;
    /**
     * Held as a double, mirroring AttentionUser's field of the same name.
     */
    @DatabaseField
    private double chatRecordTimeOut;
    /** A room's: the end (seconds) of the own mute there. */
    @DatabaseField
    private long roomTalkTime;

    /** Picker selection; not stored. */
    private boolean select;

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

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomCreateUserId() {
        return roomCreateUserId;
    }

    public void setRoomCreateUserId(String roomCreateUserId) {
        this.roomCreateUserId = roomCreateUserId;
    }

    /**
     * The notification callback opens the person chat only when this returns 0.
     */
    public int getRoomFlag() {
        return roomFlag;
    }

    public void setRoomFlag(int roomFlag) {
        this.roomFlag = roomFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getRoomTalkTime() {
        return roomTalkTime;
    }

    public void setRoomTalkTime(long roomTalkTime) {
        this.roomTalkTime = roomTalkTime;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimeSend() {
        return timeSend;
    }

    public void setTimeSend(long timeSend) {
        this.timeSend = timeSend;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getIsDevice() {
        return isDevice;
    }

    public void setIsDevice(int isDevice) {
        this.isDevice = isDevice;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getOfflineNoPushMsg() {
        return offlineNoPushMsg;
    }

    public void setOfflineNoPushMsg(int offlineNoPushMsg) {
        this.offlineNoPushMsg = offlineNoPushMsg;
    }

    public double getChatRecordTimeOut() {
        return chatRecordTimeOut;
    }

    public void setChatRecordTimeOut(double chatRecordTimeOut) {
        this.chatRecordTimeOut = chatRecordTimeOut;
    }

    /** Same column as describe; some callers use this name. */
    @JSONField(serialize = false, deserialize = false)
    public void setDescription(String description) {
        // Kept out of fastjson both ways, so a JSON "description" key neither fills nor overwrites
        // describe. Only direct calls reach it.
        this.describe = description;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        // Not a column, so it is lost on reload. It is not transient, though, so it is kept when
        // the object is serialized into an Intent.
        this.select = select;
    }

    /** The remark name when one is set, else the nick name. */
    @JSONField(serialize = false)
    public String getShowName() {
        // A null or empty remark falls back to the nick name. Remark "Mom" with nick "Ann" gives
        // "Mom", and remark "" gives "Ann". Both null gives null.
        return TextUtils.isEmpty(remarkName) ? nickName : remarkName;
    }
}
