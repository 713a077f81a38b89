/*
 * Reads and writes the room member rows through ORMLite, always matching on the roomId column and,
 * for a single member, on userId as well. Each method builds its own query, update or delete on
 * the shared memberDao, and a SQLException is logged and turned into an empty list, null, role 0
 * or no change, so callers never see it. getMyRole takes the logged-in user from AppSession.
 * saveSingleRoomMember relies on deleteRoomMember running first, so a user is stored once per
 * room.
 */
package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.AppSession;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/**
 * The members of each room, as the room's info last listed them, by the room's server id.
 */
public class RoomMemberDao {
    /**
     * The cached DAO that getInstance hands out and replaces.
     */
    public static RoomMemberDao instance;

    public final SQLiteHelper helper;
    public final Dao<RoomMember, Integer> memberDao;

    public RoomMemberDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            // A failure to get the ORMLite DAO becomes an IllegalStateException, so no
            // RoomMemberDao exists without working table access.
            memberDao = helper.getDao(RoomMember.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized RoomMemberDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        // A new SQLiteHelper from SQLiteHelper.getInstance replaces the cached DAO, so it never
        // keeps querying an older helper.
        if (instance == null || instance.helper != helper) {
            instance = new RoomMemberDao(helper);
        }
        return instance;
    }

    /** The room's members, owner first, then in the order they joined. */
    public List<RoomMember> getRoomMember(String roomId) {
        try {
            QueryBuilder<RoomMember, Integer> qb = memberDao.queryBuilder();
            qb.where().eq("roomId", arg(roomId));
            // Sorts by role ascending, then by createTime ascending within each role; roles 3, 1,
            // 2 come back as 1, 2, 3.
            qb.orderBy("role", true).orderBy("createTime", true);
            // Copied into an ArrayList so callers get a list they can change; on error the list is
            // empty, never null.
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e("RoomMemberDao", "getRoomMember", e);
            return new ArrayList<>();
        }
    }

    /** The first member of the room (a Friend row of a room) whose name contains the key, or null. */
    public RoomMember searchMemberContains(Friend room, String key) {
        try {
            QueryBuilder<RoomMember, Integer> qb = memberDao.queryBuilder();
            // The key is wrapped in % for a substring LIKE match, so any % or _ inside the key
            // also acts as a wildcard.
            qb.where().eq("roomId", arg(room.getRoomId())).and().like("userName", arg("%" + key + "%"));
            return qb.queryForFirst();
        } catch (SQLException e) {
            Log.e("RoomMemberDao", "searchMemberContains", e);
            return null;
        }
    }

    /** Stores the member, replacing the room's earlier row of the same user. */
    public void saveSingleRoomMember(String roomId, RoomMember member) {
        // Removing every earlier row of this user in the room first means the create below leaves
        // a single row for them.
        deleteRoomMember(roomId, member.getUserId());
        member.setRoomId(roomId);
        // Clears any id the object carries from an earlier row before create inserts it.
        member.set_id(0);
        try {
            memberDao.create(member);
        } catch (SQLException e) {
            Log.e("RoomMemberDao", "saveSingleRoomMember", e);
        }
    }

    /** The logged-in user's role in the room (1 owner, 2 admin, 3 member), 0 when not a member. */
    public int getMyRole(String roomId) {
        try {
            QueryBuilder<RoomMember, Integer> qb = memberDao.queryBuilder();
            qb.where().eq("roomId", arg(roomId)).and().eq("userId", arg(AppSession.getInstance(MyApplication.instance).getUserId()));
            RoomMember me = qb.queryForFirst();
            // No row for the logged-in user in this room gives 0, the same value as a failed
            // query.
            return me == null ? 0 : me.getRole();
        } catch (SQLException e) {
            Log.e("RoomMemberDao", "getMyRole", e);
            return 0;
        }
    }

    /**
     * Changes the role of the user's rows in the room; if the user has no row there, nothing
     * changes.
     */
    public void updateRoomMemberRole(String roomId, String userId, int role) {
        try {
            UpdateBuilder<RoomMember, Integer> ub = memberDao.updateBuilder();
            ub.updateColumnValue("role", role);
            ub.where().eq("roomId", arg(roomId)).and().eq("userId", arg(userId));
            ub.update();
        } catch (SQLException e) {
            Log.e("RoomMemberDao", "updateRoomMemberRole", e);
        }
    }

    /**
     * Deletes every row of this user in this room; saveSingleRoomMember calls it before inserting.
     */
    public void deleteRoomMember(String roomId, String userId) {
        try {
            DeleteBuilder<RoomMember, Integer> db = memberDao.deleteBuilder();
            db.where().eq("roomId", arg(roomId)).and().eq("userId", arg(userId));
            db.delete();
        } catch (SQLException e) {
            Log.e("RoomMemberDao", "deleteRoomMember", e);
        }
    }

    /**
     * Deletes all member rows of the one room; the table and other rooms' rows stay.
     */
    public void deleteRoomMemberTable(String roomId) {
        try {
            DeleteBuilder<RoomMember, Integer> db = memberDao.deleteBuilder();
            db.where().eq("roomId", arg(roomId));
            db.delete();
        } catch (SQLException e) {
            Log.e("RoomMemberDao", "deleteRoomMemberTable", e);
        }
    }
}
