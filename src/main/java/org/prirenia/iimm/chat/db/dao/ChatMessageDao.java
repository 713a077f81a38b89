package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/**
 * The stored messages, one conversation per owner and friend (a user id or a room jid).
 */
public class ChatMessageDao {
    public static ChatMessageDao instance;

    public final SQLiteHelper helper;
    public final Dao<ChatMessage, Integer> messageDao;

    public ChatMessageDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            messageDao = helper.getDao(ChatMessage.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized ChatMessageDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        if (instance == null || instance.helper != helper) {
            instance = new ChatMessageDao(helper);
        }
        return instance;
    }

    /** Deletes the whole conversation of the owner with friendId. */
    public void deleteMessageTable(String ownerId, String friendId) {
        try {
            DeleteBuilder<ChatMessage, Integer> db = messageDao.deleteBuilder();
            db.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(friendId));
            db.delete();
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "deleteMessageTable", e);
        }
    }

    /**
     * Stores a new message of the conversation and makes it the conversation's last message.
     * Returns false when the conversation already holds its packet id.
     */
    public boolean saveNewSingleChatMessage(String ownerId, String friendId, ChatMessage message) {
        if (!saveRoamingChatMessage(ownerId, friendId, message)) {
            return false;
        }
        FriendDao.getInstance().updateFriendContent(ownerId, friendId, message);
        return true;
    }

    /** Types kept in the conversation: everything but the read receipts and strong reminders. */
    public boolean roamingMessageFilter(int type) {
        return type > 0 && type != XmppMessage.TYPE_READ && type != XmppMessage.TYPE_STRONG_REMIND;
    }

    /** Stores a message of the history unless the conversation holds its packet id already. */
    public boolean saveRoamingChatMessage(String ownerId, String friendId, ChatMessage message) {
        if (findMsgById(ownerId, friendId, message.getPacketId()) != null) {
            return false;
        }
        message.setOwnerId(ownerId);
        message.setFriendId(friendId);
        // a copy of a stored message becomes a row of its own
        message.set_id(0);
        try {
            messageDao.create(message);
            return true;
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "saveRoamingChatMessage", e);
            return false;
        }
    }

    /** A member's read receipt of the owner's room message, kept apart from the room's messages. */
    public void saveReadReceipt(String ownerId, String roomJid, ChatMessage receipt) {
        saveRoamingChatMessage(ownerId, roomJid + "/read", receipt);
    }

    /** One page (20, first read first) of the receipts of the owner's room message packetId. */
    public List<ChatMessage> queryFriendsByReadList(String ownerId, String roomJid, String packetId, int page) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = messageDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(roomJid + "/read"))
                    .and().eq("content", arg(packetId));
            qb.orderBy("doubleTimeSend", true).offset(page * 20L).limit(20L);
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "queryFriendsByReadList", e);
            return new ArrayList<>();
        }
    }

    public ChatMessage findMsgById(String ownerId, String friendId, String packetId) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = messageDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(friendId))
                    .and().eq("packetId", arg(packetId));
            return messageDao.queryForFirst(qb.prepare());
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "findMsgById", e);
            return null;
        }
    }

    /**
     * One page of the conversation, newest first: at most limit messages sent at or before
     * timeCursor (seconds).
     */
    public List<ChatMessage> getSingleChatMessages(String ownerId, String friendId, long timeCursor, int limit) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = messageDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(friendId))
                    .and().le("timeSend", arg(timeCursor));
            qb.orderBy("doubleTimeSend", false).orderBy("_id", false).limit((long) limit);
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "getSingleChatMessages", e);
            return new ArrayList<>();
        }
    }

    /** One page of the conversation, newest first: at most limit messages stored before the row minId (0: the newest). */
    public List<ChatMessage> getSingleChatMessages(String ownerId, String friendId, int minId, int limit) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = messageDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(friendId))
                    .and().lt("_id", arg(minId > 0 ? minId : Integer.MAX_VALUE));
            qb.orderBy("_id", false).limit((long) limit);
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "getSingleChatMessages", e);
            return new ArrayList<>();
        }
    }

    /**
     * The text messages of the conversation with friend that contain the key, newest first, each
     * as a copy of the friend row carrying the message's content and send time.
     */
    public List<Friend> queryChatMessageByContent(Friend friend, String key) {
        List<Friend> found = new ArrayList<>();
        try {
            QueryBuilder<ChatMessage, Integer> qb = messageDao.queryBuilder();
            qb.where().eq("ownerId", arg(friend.getOwnerId())).and().eq("friendId", arg(friend.getUserId()))
                    .and().eq("type", arg(XmppMessage.TYPE_TEXT)).and().like("content", arg("%" + key + "%"));
            qb.orderBy("doubleTimeSend", false);
            for (ChatMessage message : qb.query()) {
                Friend row = new Friend();
                row.setOwnerId(friend.getOwnerId());
                row.setUserId(friend.getUserId());
                row.setNickName(friend.getNickName());
                row.setRemarkName(friend.getRemarkName());
                row.setRoomFlag(friend.getRoomFlag());
                row.setRoomId(friend.getRoomId());
                row.setStatus(friend.getStatus());
                row.setContent(message.getContent());
                row.setTimeSend(message.getTimeSend());
                found.add(row);
            }
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "queryChatMessageByContent", e);
        }
        return found;
    }

    /** The conversation from the message on (its send time or later), oldest first. */
    public List<ChatMessage> searchFromMessage(Context context, String ownerId, String friendId, ChatMessage from) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = messageDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(friendId))
                    .and().ge("doubleTimeSend", arg(from.getDoubleTimeSend()));
            qb.orderBy("doubleTimeSend", true).orderBy("_id", true);
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "searchFromMessage", e);
            return new ArrayList<>();
        }
    }

    /**
     * One page of a room's conversation, newest first: at most limit messages sent before
     * timeCursor (seconds, with fractions).
     */
    public List<ChatMessage> getOneGroupChatMessages(String ownerId, String roomJid, double timeCursor, int limit) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = messageDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(roomJid))
                    .and().lt("doubleTimeSend", arg(timeCursor));
            qb.orderBy("doubleTimeSend", false).orderBy("_id", false).limit((long) limit);
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "getOneGroupChatMessages", e);
            return new ArrayList<>();
        }
    }

    public ChatMessage getLastChatMessage(String ownerId, String friendId) {
        List<ChatMessage> last = getSingleChatMessages(ownerId, friendId, Long.MAX_VALUE, 1);
        return last.isEmpty() ? null : last.get(0);
    }

    /** Sets the send state (ChatMessage.messageState) of a message. */
    public void updateMessageState(String ownerId, String friendId, String packetId, int state) {
        update(ownerId, friendId, packetId, "messageState", state);
    }

    /** Marks a message the owner sent as read by the receiver. */
    public void updateMessageRead(String ownerId, String friendId, String packetId) {
        update(ownerId, friendId, packetId, "sendRead", true);
    }

    /** How far (0-100) the upload of a stored message's file has come. */
    public void updateMessageUploadSchedule(String ownerId, String friendId, int id, int schedule) {
        updateById(ownerId, friendId, id, "uploadSchedule", schedule, null);
    }

    /** Marks a stored message's file uploaded (or not); an uploaded one's content becomes its URL. */
    public void updateMessageUploadState(String ownerId, String friendId, int id, boolean uploaded, String url) {
        updateById(ownerId, friendId, id, "upload", uploaded, uploaded ? url : null);
    }

    public void updateById(String ownerId, String friendId, int id, String column, Object value, String content) {
        try {
            UpdateBuilder<ChatMessage, Integer> ub = messageDao.updateBuilder();
            ub.updateColumnValue(column, arg(value));
            if (content != null) {
                ub.updateColumnValue("content", arg(content));
            }
            ub.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(friendId)).and().eq("_id", arg(id));
            ub.update();
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "update " + column, e);
        }
    }

    public void deleteSingleChatMessage(String ownerId, String friendId, String packetId) {
        try {
            DeleteBuilder<ChatMessage, Integer> db = messageDao.deleteBuilder();
            db.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(friendId))
                    .and().eq("packetId", arg(packetId));
            db.delete();
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "deleteSingleChatMessage", e);
        }
    }

    /** The conversation's texts and replies that contain content, newest first. */
    public List<ChatMessage> queryChatMessageByContent(String ownerId, String friendId, String content) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = messageDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(friendId))
                    .and().in("type", arg(XmppMessage.TYPE_TEXT), arg(XmppMessage.TYPE_REPLY))
                    .and().like("content", arg("%" + content + "%"));
            qb.orderBy("doubleTimeSend", false);
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "queryChatMessageByContent", e);
            return new ArrayList<>();
        }
    }

    /** The conversation's messages of one type (images, videos ...), as stored. */
    public List<ChatMessage> queryChatMessageByType(String ownerId, String friendId, int type) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = messageDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(friendId)).and().eq("type", arg(type));
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "queryChatMessageByType", e);
            return new ArrayList<>();
        }
    }

    /** The conversation's messages sent from start up to end (seconds), as stored. */
    public List<ChatMessage> queryChatMessageByTime(String ownerId, String friendId, double start, double end) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = messageDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(friendId))
                    .and().ge("doubleTimeSend", arg(start)).and().lt("doubleTimeSend", arg(end));
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "queryChatMessageByTime", e);
            return new ArrayList<>();
        }
    }

    /** A recalled message stays as a notice (tip); the chat list shows it when it was the last. */
    public void recallMessage(String ownerId, String friendId, String packetId, String tip) {
        update(ownerId, friendId, packetId, "type", XmppMessage.TYPE_TIP);
        update(ownerId, friendId, packetId, "content", tip);
        ChatMessage last = getLastChatMessage(ownerId, friendId);
        if (last != null && packetId.equals(last.getPacketId())) {
            FriendDao.getInstance().updateFriendContent(ownerId, friendId, last);
        }
    }

    public void update(String ownerId, String friendId, String packetId, String column, Object value) {
        try {
            UpdateBuilder<ChatMessage, Integer> ub = messageDao.updateBuilder();
            ub.updateColumnValue(column, arg(value));
            ub.where().eq("ownerId", arg(ownerId)).and().eq("friendId", arg(friendId))
                    .and().eq("packetId", arg(packetId));
            ub.update();
        } catch (SQLException e) {
            Log.e("ChatMessageDao", "update " + column, e);
        }
    }
}
