/*
 * Models a chat message that OrmLite stores as a row of a local table and fastjson converts to and
 * from JSON. A message is built empty, from a JSON body, or as a copy of another. The JSON
 * constructor and clone both go through copyTo, which copies fields by reflection. Getters marked
 * serialize=false keep the local row id, the owner, the friend and the integer read-delete flag
 * out of JSON written from a message. The remaining members are plain getters and setters, apart
 * from setDoubleTimeSend, which keeps both send times in step.
 */
package org.prirenia.iimm.chat.bean.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A chat message. type: 1 text, 2 image (location_x/y = width/height), 3 voice, 4 location
 * (x = lat, y = lng, objectId = address), 6 video, 9 file, 10 tip, 100+ call signals.
 * Stored locally per conversation: ownerId is the logged-in user, friendId the other side (a user
 * id or a room jid); both belong to the stored row, not to the message.
 * timeSend is in seconds; doubleTimeSend the same time with the fraction, which orders messages:
 * setting doubleTimeSend sets timeSend too.
 * messageState 1 = sent; uploadSchedule 0-100 while a file is uploaded.
 */
@DatabaseTable(tableName = "chat_message")
public class ChatMessage extends XmppMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * OrmLite fills this in when the row is first created, so it stays 0 on a message that has not
     * been stored yet; clone(false) resets a copy to that 0.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField(index = true)
    private String ownerId;
    @DatabaseField(index = true)
    private String friendId;
    @DatabaseField(index = true)
    private String packetId;
    @DatabaseField
    private int type;
    @DatabaseField
    private String content;
    @DatabaseField
    private String objectId;
    @DatabaseField
    private String fromUserId;
    @DatabaseField
    private String fromUserName;
    @DatabaseField
    private String toUserId;
    @DatabaseField
    private String filePath;
    @DatabaseField
    private int fileSize;
    @DatabaseField
    private int timeLen;
    @DatabaseField
    private String location_x;
    @DatabaseField
    private String location_y;
    @DatabaseField
    private long timeSend;
    @DatabaseField
    private double doubleTimeSend;
    @DatabaseField
    private boolean mySend;
    @DatabaseField
    private int messageState;
    @DatabaseField
    private boolean upload;
    @DatabaseField
    private int uploadSchedule;
    @DatabaseField
    private boolean sendRead;
    @DatabaseField
    private int isEncrypt;
    @DatabaseField
    private long deleteTime;
    @DatabaseField
    private int reSendCount;
    /** 1 when the message is deleted after it was read. */
    @DatabaseField
    private int isReadDel;

    /** Picked in the multi-select mode of the chat; not stored. */
    @JSONField(serialize = false, deserialize = false)
    public transient boolean isMoreSelected;

    public ChatMessage() {
    }

    /** A message from its JSON body, as the server relays and stores it. */
    public ChatMessage(String json) {
        // Null or empty input stops here and leaves every field at its default, as the no-argument
        // constructor does.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // fastjson builds a separate instance, and its fields are then copied into this one,
        // because a constructor cannot make itself the parse result.
        try {
            ChatMessage parsed = JSON.parseObject(json, ChatMessage.class);
            // parseObject can return null; then nothing is copied and the message stays empty.
            if (parsed != null) {
                parsed.copyTo(this);
            }
        } catch (Exception ignored) {
            // Not a message body: the message stays empty.
        }
    }

    /**
     * A copy of this message. With keepLocalId false the copy has no local row id, so it is stored
     * as a new message.
     */
    public ChatMessage clone(boolean keepLocalId) {
        ChatMessage copy = new ChatMessage();
        copyTo(copy);
        // Example: cloning a message whose _id is 42 gives a copy with _id 42 when keepLocalId is
        // true and 0 when it is false; every other declared field is equal.
        if (!keepLocalId) {
            copy._id = 0;
        }
        return copy;
    }

    /**
     * Overwrites each non-static field declared in ChatMessage on to, including isMoreSelected.
     * Fields inherited from XmppMessage are not returned by getDeclaredFields, so they are not
     * copied. Every declared field is a primitive or a String, so the copy shares no mutable state
     * with the source.
     */
    private void copyTo(ChatMessage to) {
        try {
            for (Field field : ChatMessage.class.getDeclaredFields()) {
                // Skipping statics leaves serialVersionUID alone; it is static and final, so
                // setting it would throw.
                if (!Modifier.isStatic(field.getModifiers())) {
                    // The call runs inside ChatMessage itself, so the private fields can be read
                    // and written without setAccessible.
                    field.set(to, field.get(this));
                }
            }
        } catch (IllegalAccessException e) {
            // Rethrown unchecked, so callers need no throws clause; inside the JSON constructor,
            // its catch of Exception also catches this.
            throw new IllegalStateException(e);
        }
    }

    /**
     * serialize=false keeps the local row id out of JSON written from this message; the owner and
     * friend getters and getIsReadDelByInt are excluded the same way.
     */
    @JSONField(serialize = false)
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    @JSONField(serialize = false)
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @JSONField(serialize = false)
    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    /**
     * Any non-zero stored value reads as true; getIsReadDelByInt gives the raw number.
     */
    public boolean getIsReadDel() {
        return isReadDel != 0;
    }

    public void setIsReadDel(int isReadDel) {
        this.isReadDel = isReadDel;
    }

    @JSONField(serialize = false)
    public int getIsReadDelByInt() {
        return isReadDel;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public String getLocation_x() {
        return location_x;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public String getLocation_y() {
        return location_y;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }

    public long getTimeSend() {
        return timeSend;
    }

    /**
     * Changes only the whole seconds and leaves doubleTimeSend as it was, so a caller that also
     * needs the ordering value must use setDoubleTimeSend.
     */
    public void setTimeSend(long timeSend) {
        this.timeSend = timeSend;
    }

    public double getDoubleTimeSend() {
        return doubleTimeSend;
    }

    public void setDoubleTimeSend(double doubleTimeSend) {
        this.doubleTimeSend = doubleTimeSend;
        // The cast drops the fraction by truncating toward zero: 1234.56 sets timeSend to 1234, so
        // the two times stay in step.
        this.timeSend = (long) doubleTimeSend;
    }

    public boolean isMySend() {
        return mySend;
    }

    public void setMySend(boolean mySend) {
        this.mySend = mySend;
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public int getUploadSchedule() {
        return uploadSchedule;
    }

    public void setUploadSchedule(int uploadSchedule) {
        this.uploadSchedule = uploadSchedule;
    }

    public boolean isSendRead() {
        return sendRead;
    }

    public void setSendRead(boolean sendRead) {
        this.sendRead = sendRead;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public int getReSendCount() {
        return reSendCount;
    }

    public void setReSendCount(int reSendCount) {
        this.reSendCount = reSendCount;
    }
}
