package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.prefs.TableVersionPrefs;
import app.ui.base.AppSession;
import app.util.AsyncRunner;
import app.util.TimeUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AttentionUser;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/**
 * The owner's friends and rooms (Friend rows, see Friend for the field values).
 */
public class FriendDao {
    public static final String TAG = "FriendDao";
    /** The system account. */
    public static final String SYSTEM_ID = "10000";
    /** The row that counts new-friend notices. */
    public static final String NEW_FRIEND_ID = "10001";

    public static FriendDao instance;

    public final SQLiteHelper helper;
    public final Dao<Friend, Integer> friendDao;

    public FriendDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            friendDao = helper.getDao(Friend.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized FriendDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        if (instance == null || instance.helper != helper) {
            instance = new FriendDao(helper);
        }
        return instance;
    }

    /** The owner's row for userId (a user id or a room jid), or null. */
    public Friend getFriend(String ownerId, String userId) {
        try {
            QueryBuilder<Friend, Integer> qb = friendDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("userId", arg(userId));
            return friendDao.queryForFirst(qb.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "getFriend", e);
            return null;
        }
    }

    public boolean queryFriendByFriendId(String ownerId, String userId) {
        return getFriend(ownerId, userId) != null;
    }

    /** The owner's friends and system accounts (people only); a new, modifiable list. */
    public List<Friend> getAllFriends(String ownerId) {
        try {
            QueryBuilder<Friend, Integer> qb = friendDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("roomFlag", arg(0))
                    .and().in("status", arg(2), arg(8));
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e(TAG, "getAllFriends", e);
            return new ArrayList<>();
        }
    }

    /** The users the owner has blacklisted (status -1). */
    public List<Friend> getAllBlacklists(String ownerId) {
        try {
            QueryBuilder<Friend, Integer> qb = friendDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("roomFlag", arg(0)).and().eq("status", arg(-1));
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e(TAG, "getAllBlacklists", e);
            return new ArrayList<>();
        }
    }

    /** The owner's friends that can be added to a group (no system accounts); a new, modifiable list. */
    public List<Friend> getFriendsGroupChat(String ownerId) {
        try {
            QueryBuilder<Friend, Integer> qb = friendDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("roomFlag", arg(0)).and().eq("status", arg(2));
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e(TAG, "getFriendsGroupChat", e);
            return new ArrayList<>();
        }
    }

    /** The owner's rows (friends or rooms) of the given ids that are stored. */
    public List<Friend> getFriends(String ownerId, Object[] userIds) {
        List<Friend> found = new ArrayList<>();
        for (Object userId : userIds) {
            Friend friend = getFriend(ownerId, String.valueOf(userId));
            if (friend != null) {
                found.add(friend);
            }
        }
        return found;
    }

    /** The owner's rooms. */
    public List<Friend> getAllRooms(String ownerId) {
        try {
            QueryBuilder<Friend, Integer> qb = friendDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().ne("roomFlag", arg(0));
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e(TAG, "getAllRooms", e);
            return new ArrayList<>();
        }
    }

    /**
     * The owner's conversations: rows with a last message, pinned ones (topTime) first, then the
     * latest.
     */
    public List<Friend> getNearlyFriendMsg(String ownerId) {
        try {
            QueryBuilder<Friend, Integer> qb = friendDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().isNotNull("content").and().ne("content", arg(""))
                    .and().ne("status", arg(-1));
            qb.orderBy("topTime", false).orderBy("timeSend", false);
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e(TAG, "getNearlyFriendMsg", e);
            return new ArrayList<>();
        }
    }

    /** The owner's room with the given server id, or null. */
    public Friend getMucFriendByRoomId(String ownerId, String roomId) {
        try {
            QueryBuilder<Friend, Integer> qb = friendDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().ne("roomFlag", arg(0)).and().eq("roomId", arg(roomId));
            return friendDao.queryForFirst(qb.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "getMucFriendByRoomId", e);
            return null;
        }
    }

    /**
     * Friends, then rooms, whose nick or remark name contains key. key is escaped for LIKE with
     * '/' (UiUtils.escapeSqlLike).
     */
    public List<Friend> queryFriendByKey(String ownerId, String key) {
        try {
            String pattern = "%" + key.replace("''", "'") + "%";
            QueryBuilder<Friend, Integer> qb = friendDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId))
                    .and().raw("((`roomFlag` = 0 AND `status` IN (2, 8)) OR `roomFlag` <> 0)")
                    .and().raw("(`nickName` LIKE ? ESCAPE '/' OR `remarkName` LIKE ? ESCAPE '/')",
                            new SelectArg(SqlType.STRING, pattern), new SelectArg(SqlType.STRING, pattern));
            qb.orderBy("roomFlag", true);
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e(TAG, "queryFriendByKey", e);
            return new ArrayList<>();
        }
    }

    /** The owner's friends (no rooms) whose nick or remark name contains key (escaped with '/'). */
    public List<Friend> querySingleFriendByKey(String ownerId, String key) {
        try {
            String pattern = "%" + key.replace("''", "'") + "%";
            QueryBuilder<Friend, Integer> qb = friendDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("roomFlag", arg(0)).and().in("status", arg(2), arg(8))
                    .and().raw("(`nickName` LIKE ? ESCAPE '/' OR `remarkName` LIKE ? ESCAPE '/')",
                            new SelectArg(SqlType.STRING, pattern), new SelectArg(SqlType.STRING, pattern));
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e(TAG, "querySingleFriendByKey", e);
            return new ArrayList<>();
        }
    }

    /** The unread messages of all the owner's conversations. */
    public int getMsgUnReadNumTotal(String ownerId) {
        try {
            return (int) friendDao.queryRawValue("SELECT SUM(`unReadNum`) FROM `friend` WHERE `ownerId` = ?", ownerId);
        } catch (SQLException e) {
            Log.e(TAG, "getMsgUnReadNumTotal", e);
            return 0;
        }
    }

    /** Stores the friend, replacing the owner's row for the same userId. */
    public boolean createOrUpdateFriend(Friend friend) {
        try {
            Friend old = getFriend(friend.getOwnerId(), friend.getUserId());
            if (old != null) {
                friend.set_id(old.get_id());
                friendDao.update(friend);
            } else {
                friendDao.create(friend);
            }
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "createOrUpdateFriend", e);
            return false;
        }
    }

    public void deleteFriend(String ownerId, String userId) {
        try {
            DeleteBuilder<Friend, Integer> db = friendDao.deleteBuilder();
            db.where().eq("ownerId", arg(ownerId)).and().eq("userId", arg(userId));
            db.delete();
        } catch (SQLException e) {
            Log.e(TAG, "deleteFriend", e);
        }
    }

    /** A room's groupStatus (see Friend). */
    public void updateFriendGroupStatus(String ownerId, String userId, int groupStatus) {
        update(ownerId, userId, friend -> friend.setGroupStatus(groupStatus));
    }

    public void updateRoomTalkTime(String ownerId, String roomJid, long talkTime) {
        update(ownerId, roomJid, friend -> friend.setRoomTalkTime(talkTime));
    }

    public void updateFriendStatus(String ownerId, String userId, int status) {
        update(ownerId, userId, friend -> friend.setStatus(status));
    }

    public void updateNickName(String ownerId, String userId, String nickName) {
        update(ownerId, userId, f -> f.setNickName(nickName));
    }

    public void updateRemarkName(String ownerId, String userId, String remarkName) {
        update(ownerId, userId, friend -> friend.setRemarkName(remarkName));
    }

    public void updateRemarkNameAndDescribe(String ownerId, String userId, String remarkName, String describe) {
        update(ownerId, userId, friend -> {
            friend.setRemarkName(remarkName);
            friend.setDescribe(describe);
        });
    }

    /** Clears the unread count of the conversation. */
    public void markUserMessageRead(String ownerId, String userId) {
        update(ownerId, userId, friend -> friend.setUnReadNum(0));
    }

    /** One more unread message in the conversation. */
    public void markUserMessageUnRead(String ownerId, String userId) {
        update(ownerId, userId, friend -> friend.setUnReadNum(friend.getUnReadNum() + 1));
    }

    /**
     * Makes the message the conversation's last one; a sender the owner has no row for gets a
     * stranger row (status 0) so that the conversation shows.
     */
    public void updateFriendContent(String ownerId, String userId, ChatMessage message) {
        if (getFriend(ownerId, userId) == null) {
            Friend stranger = systemFriend(ownerId, userId,
                    message.isMySend() ? userId : message.getFromUserName(), 0);
            createOrUpdateFriend(stranger);
        }
        update(ownerId, userId, friend -> {
            // a burn-after-reading text is not shown outside its chat
            friend.setContent(message.getIsReadDel() && !message.isMySend()
                    ? MyApplication.instance.getString(R.string.msg_read_del) : summary(message));
            friend.setType(message.getType());
            friend.setTimeSend(message.getTimeSend());
        });
    }

    /** Makes the text the conversation's last message, of that type and time. */
    public void updateFriendContent(String ownerId, String userId, String content, int type, long timeSend) {
        update(ownerId, userId, friend -> {
            friend.setContent(content);
            friend.setType(type);
            friend.setTimeSend(timeSend);
        });
    }

    /** What the chat list shows of a message: an attachment's kind, else its content. */
    public static String summary(ChatMessage message) {
        int label;
        switch (message.getType()) {
            case XmppMessage.TYPE_IMAGE:
                label = R.string.msg_image;
                break;
            case XmppMessage.TYPE_VOICE:
                label = R.string.msg_voice;
                break;
            case XmppMessage.TYPE_LOCATION:
                label = R.string.msg_location;
                break;
            case XmppMessage.TYPE_CARD:
                label = R.string.msg_card;
                break;
            case XmppMessage.TYPE_FILE:
                label = R.string.msg_file;
                break;
            case XmppMessage.TYPE_VIDEO:
                label = R.string.msg_video;
                break;
            case XmppMessage.TYPE_GIF:
                label = R.string.msg_gif;
                break;
            case XmppMessage.TYPE_CHAT_HISTORY:
                label = R.string.msg_type_85;
                break;
            case 103:
            case 113:
                // a cancelled call's record carries no text (the call screens' cancel records)
                return InternationalizationHelper.getString("JXSip_Canceled") + " "
                        + InternationalizationHelper.getString(message.getType() == 103 ? "JX_VoiceChat" : "JX_VideoChat");
            default:
                return message.getContent();
        }
        return MyApplication.instance.getString(label);
    }

    /** Takes the conversation off the list: no last message and no unread ones. */
    public void resetFriendMessage(String ownerId, String userId) {
        update(ownerId, userId, friend -> {
            friend.setContent(null);
            friend.setUnReadNum(0);
            friend.setTopTime(0);
        });
    }

    /** Pins the conversation with userId; topTime orders the pinned ones. */
    public void updateTopFriend(String userId, long topTime) {
        setTopTime(userId, topTime);
    }

    public void resetTopFriend(String userId) {
        setTopTime(userId, 0);
    }

    public void setTopTime(String userId, long topTime) {
        try {
            UpdateBuilder<Friend, Integer> ub = friendDao.updateBuilder();
            ub.updateColumnValue("topTime", arg(topTime));
            ub.where().eq("ownerId", arg(AppSession.getInstance(MyApplication.instance).getUserId()))
                    .and().eq("userId", arg(userId));
            ub.update();
        } catch (SQLException e) {
            Log.e(TAG, "setTopTime", e);
        }
    }

    /** Puts a new friend at the top of the conversations, with one unread greeting. */
    public void addNewFriendInMsgTable(String ownerId, String userId) {
        update(ownerId, userId, friend -> {
            friend.setContent("我们已经是好友了，开始聊天吧");
            friend.setType(1);
            friend.setTimeSend(TimeUtils.currentTimeSeconds());
            friend.setUnReadNum(friend.getUnReadNum() + 1);
        });
    }

    /** Makes the owner's system rows when they are missing. */
    public void checkSystemFriend(String ownerId) {
        if (getFriend(ownerId, SYSTEM_ID) == null) {
            createOrUpdateFriend(systemFriend(ownerId, SYSTEM_ID, "系统通知", 8));
        }
        if (getFriend(ownerId, NEW_FRIEND_ID) == null) {
            createOrUpdateFriend(systemFriend(ownerId, NEW_FRIEND_ID, "新的朋友", 0));
        }
    }

    /**
     * Stores the owner's relations as the server lists them, in the calling thread. Rows that the
     * list no longer holds lose the relation (status 23). The listener hears each saved row and
     * the end.
     */
    public void addAttentionUsers(String ownerId, List<AttentionUser> users, SaveProgressListener listener) throws SQLException {
        checkSystemFriend(ownerId);
        TableVersionPrefs versions = TableVersionPrefs.getInstance(MyApplication.instance);
        int version = versions.getFriendVersion(ownerId) + 1;
        int total = users == null ? 0 : users.size();
        for (int i = 0; i < total; i++) {
            AttentionUser user = users.get(i);
            if (user != null && user.getToUserId() != null) {
                Friend friend = getFriend(ownerId, user.getToUserId());
                if (friend == null) {
                    friend = new Friend();
                    friend.setOwnerId(ownerId);
                    friend.setUserId(user.getToUserId());
                }
                friend.setNickName(user.getToNickName());
                friend.setRemarkName(user.getRemarkName());
                friend.setDescribe(user.getDescribe());
                friend.setRoomFlag(0);
                friend.setStatus(user.getBlacklist() != 0 ? -1 : user.getStatus());
                friend.setTimeCreate(user.getCreateTime());
                friend.setCompanyId(user.getCompanyId());
                friend.setTopTime(user.getTopTime());
                friend.setOfflineNoPushMsg(user.getOfflineNoPushMsg());
                friend.setChatRecordTimeOut(user.getChatRecordTimeOut());
                friend.setVersion(version);
                friendDao.createOrUpdate(friend);
            }
            if (listener != null) {
                listener.onLoading(i + 1, total);
            }
        }
        QueryBuilder<Friend, Integer> qb = friendDao.queryBuilder();
        qb.where().eq("ownerId", arg(ownerId)).and().eq("roomFlag", arg(0))
                .and().lt("version", arg(version)).and().in("status", arg(1), arg(2), arg(-1));
        for (Friend gone : qb.query()) {
            gone.setStatus(23);
            friendDao.update(gone);
        }
        versions.setFriendVersion(ownerId, version);
        if (listener != null) {
            listener.onCompleted();
        }
    }

    /**
     * Stores the rooms the owner is in. Runs in the background when called on the main thread;
     * the listener is called through handler (directly when it is null).
     */
    public void addRooms(Handler handler, String ownerId, List<MucRoom> rooms, SaveProgressListener listener) {
        saveRooms(handler, ownerId, rooms, listener, false);
    }

    /**
     * Like addRooms, and also drops the stored rooms (and their messages) that rooms no longer
     * holds; listener.update follows the change.
     */
    public void reset(Handler handler, String ownerId, List<MucRoom> rooms, OnCompleteUpdateListener listener) {
        saveRooms(handler, ownerId, rooms, listener, true);
    }

    public void saveRooms(Handler handler, String ownerId, List<MucRoom> rooms, SaveProgressListener listener, boolean dropOthers) {
        Runnable work = () -> {
            int total = rooms == null ? 0 : rooms.size();
            Set<String> jids = new HashSet<>();
            for (int i = 0; i < total; i++) {
                MucRoom room = rooms.get(i);
                if (room != null && room.getJid() != null) {
                    saveRoom(ownerId, room);
                    jids.add(room.getJid());
                }
                if (listener != null) {
                    int done = i + 1;
                    post(handler, () -> listener.onLoading(done, total));
                }
            }
            if (dropOthers) {
                for (Friend stored : getAllRooms(ownerId)) {
                    if (!jids.contains(stored.getUserId())) {
                        deleteFriend(ownerId, stored.getUserId());
                        ChatMessageDao.getInstance().deleteMessageTable(ownerId, stored.getUserId());
                    }
                }
                if (listener instanceof OnCompleteUpdateListener) {
                    post(handler, ((OnCompleteUpdateListener) listener)::update);
                }
            }
            if (listener != null) {
                post(handler, listener::onCompleted);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AsyncRunner.executor.execute(() -> {
                try {
                    work.run();
                } catch (RuntimeException e) {
                    Log.e(TAG, "saveRooms", e);
                }
            });
        } else {
            work.run();
        }
    }

    /** Stores one room as the owner's room row, keeping its conversation fields (one writer at a time, so a room fetched for its message while the room list is stored gets one row). */
    public synchronized void saveRoom(String ownerId, MucRoom room) {
        Friend friend = getFriend(ownerId, room.getJid());
        if (friend == null) {
            friend = new Friend();
            friend.setOwnerId(ownerId);
            friend.setUserId(room.getJid());
            friend.setTimeSend(room.getCreateTime());
        }
        friend.setNickName(room.getName());
        friend.setDescribe(room.getDesc());
        friend.setRoomId(room.getId());
        friend.setRoomCreateUserId(room.getUserId());
        friend.setRoomFlag(1);
        friend.setStatus(2);
        friend.setGroupStatus(0);
        friend.setTimeCreate(room.getCreateTime());
        if (room.getMember() != null) {
            friend.setOfflineNoPushMsg(room.getMember().getOfflineNoPushMsg());
        }
        try {
            friendDao.createOrUpdate(friend);
        } catch (SQLException e) {
            throw new IllegalStateException("保存群组失败", e);
        }
    }

    public interface FriendChange {
        void apply(Friend friend);
    }

    /** Changes the owner's row for userId, when there is one. */
    public void update(String ownerId, String userId, FriendChange change) {
        Friend friend = getFriend(ownerId, userId);
        if (friend == null) {
            return;
        }
        change.apply(friend);
        try {
            friendDao.update(friend);
        } catch (SQLException e) {
            Log.e(TAG, "update", e);
        }
    }

    public static Friend systemFriend(String ownerId, String userId, String nickName, int status) {
        Friend friend = new Friend();
        friend.setOwnerId(ownerId);
        friend.setUserId(userId);
        friend.setNickName(nickName);
        friend.setRoomFlag(0);
        friend.setStatus(status);
        return friend;
    }

    public static void post(Handler handler, Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** The session user's relation with userId as the server's user info holds it (its friends part). */
    public void updateFriendPartStatus(String userId, User user) {
        AttentionUser relation = user.getFriends();
        update(AppSession.getInstance(MyApplication.instance).getUserId(), userId, f -> {
            f.setStatus(relation.getBlacklist() != 0 ? -1 : relation.getStatus());
            f.setRemarkName(relation.getRemarkName());
            f.setDescribe(relation.getDescribe());
            f.setOfflineNoPushMsg(relation.getOfflineNoPushMsg());
            f.setChatRecordTimeOut(relation.getChatRecordTimeOut());
        });
    }

    /** The session user's do-not-disturb flag for userId (1: no push while offline). */
    public void updateOfflineNoPushMsgStatus(String userId, int offlineNoPushMsg) {
        update(AppSession.getInstance(MyApplication.instance).getUserId(), userId, f -> f.setOfflineNoPushMsg(offlineNoPushMsg));
    }

    /** How long (days; -1 for ever) the session user's messages with userId are kept. */
    public void updateChatRecordTimeOut(String userId, double timeOut) {
        update(AppSession.getInstance(MyApplication.instance).getUserId(), userId, f -> f.setChatRecordTimeOut(timeOut));
    }
}
