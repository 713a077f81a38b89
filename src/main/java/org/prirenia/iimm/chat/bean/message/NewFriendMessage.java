package org.prirenia.iimm.chat.bean.message;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.util.TimeUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.User;

/**
 * A friend request or reply between the owner and another user (userId), as the new-friends list
 * shows it. unRead is the number of unseen notices of it; read marks the entry as seen.
 * type is the notice that last changed it (500 request, 501 accepted, 502 reply, 505 deleted,
 * 507 blacklisted, 508 added without a request, 509 taken off the blacklist); state is what the
 * list shows (10 request sent, 11 request received, 12 accepted by the owner, 13 accepted by the
 * other, 14 reply sent, 15 reply received, 16/17 deleted by the owner/other, 18/19 blacklisted
 * by the owner/other, 20/21 taken off the blacklist by the owner/other, 22 friends without a
 * request, 24 refused by the owner).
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
    @DatabaseField
    private int type;
    @DatabaseField
    private String packetId;
    /** The sender, as the notice travels (the owner for one the owner sends). */
    private String fromUserId;
    private String fromUserName;

    /** The state of the sender's entry once a notice of this type is sent. */
    public static int sentState(int type) {
        switch (type) {
            case 500:
                return 10;
            case 501:
                return 12;
            case 505:
                return 16;
            case 507:
                return 18;
            case 508:
                return 22;
            case 509:
                return 20;
            default:
                return 14;
        }
    }

    /** A notice of the given type from self to the user of an entry of the list. */
    public static NewFriendMessage createWillSendMessage(User self, int type, String content, NewFriendMessage to) {
        return createWillSendMessage(self, type, content, to.getUserId(), to.getNickName());
    }

    /** A notice of the given type from self to a friend. */
    public static NewFriendMessage createWillSendMessage(User self, int type, String content, Friend to) {
        return createWillSendMessage(self, type, content, to.getUserId(), to.getNickName());
    }

    /**
     * A notice from self to userId (named nickName): owned by self, so that it is also the
     * sender's entry of the list, in the state that sending it gives.
     */
    public static NewFriendMessage createWillSendMessage(User self, int type, String content, String userId, String nickName) {
        NewFriendMessage m = new NewFriendMessage();
        m.setOwnerId(self.getUserId());
        m.setUserId(userId);
        m.setNickName(nickName);
        m.setFromUserId(self.getUserId());
        m.setFromUserName(self.getNickName());
        m.setType(type);
        m.setContent(content);
        m.setState(sentState(type));
        m.setPacketId(UiUtils.randomUuid());
        m.setTimeSend(TimeUtils.currentTimeSeconds());
        m.setRead(true);
        return m;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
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
