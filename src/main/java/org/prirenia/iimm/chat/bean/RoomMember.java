/*
 * Holds one room member, both as a row of the room_member table managed by ORMLite and as a
 * Parcelable so a member can travel inside an Intent or Bundle between screens. The annotated
 * fields are the columns; the Parcel constructor and writeToParcel carry the same ten fields by
 * hand, and CREATOR is how Android rebuilds a member from a Parcel. The two parcel methods must
 * handle the fields in the same order and with the same types. Setters only store values and
 * nothing is checked.
 */
package org.prirenia.iimm.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A member of a room as stored locally, per room (roomId is the room's server id). role: 1 owner,
 * 2 administrator, 3 member. cardName is the member's name in the room. Times are in seconds.
 * The pickers mark a selected member with _id -1.
 */
@DatabaseTable(tableName = "room_member")
public class RoomMember implements Parcelable {
    /**
     * ORMLite assigns this on insert, so a member made with the no-arg constructor and not yet
     * saved has 0 here.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Indexed so that queries filtering members by room can use the index instead of scanning
     * every stored member.
     */
    @DatabaseField(index = true)
    private String roomId;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String userName;
    @DatabaseField
    private String cardName;
    @DatabaseField
    private int role;
    @DatabaseField
    private long talkTime;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private long lastOnLineTime;
    @DatabaseField
    private int vipLevel;

    /**
     * ORMLite needs a public no-arg constructor to build members when it reads rows.
     */
    public RoomMember() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one method
     * but not the other, or at a different position, shifts every later value into the wrong field
     * or breaks the read.
     */
    protected RoomMember(Parcel in) {
        _id = in.readInt();
        roomId = in.readString();
        userId = in.readString();
        userName = in.readString();
        cardName = in.readString();
        role = in.readInt();
        talkTime = in.readLong();
        createTime = in.readLong();
        lastOnLineTime = in.readLong();
        vipLevel = in.readInt();
    }

    /**
     * Android looks up this public static field by name to unparcel members; createFromParcel
     * delegates to the Parcel constructor and newArray builds typed arrays for lists.
     */
    public static final Creator<RoomMember> CREATOR = new Creator<RoomMember>() {
        @Override
        public RoomMember createFromParcel(Parcel in) {
            return new RoomMember(in);
        }

        @Override
        public RoomMember[] newArray(int size) {
            return new RoomMember[size];
        }
    };

    /**
     * 0 because a member carries only numbers and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the write order here is the contract the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeString(roomId);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(cardName);
        dest.writeInt(role);
        dest.writeLong(talkTime);
        dest.writeLong(createTime);
        dest.writeLong(lastOnLineTime);
        dest.writeInt(vipLevel);
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(long talkTime) {
        this.talkTime = talkTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastOnLineTime() {
        return lastOnLineTime;
    }

    public void setLastOnLineTime(long lastOnLineTime) {
        this.lastOnLineTime = lastOnLineTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
