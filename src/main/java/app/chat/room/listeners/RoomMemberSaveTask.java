package app.chat.room.listeners;

import java.util.List;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;

/**
 * Writes the fetched member list to the database.
 */
public final class RoomMemberSaveTask implements AsyncRunner.ResultCallback {

    public final MemberListCallback owner;
    /**
     * Every element of members must be a RoomMember.
     */
    public final List members;

    public RoomMemberSaveTask(MemberListCallback owner, List members) {
        this.owner = owner;
        this.members = members;
    }

    @Override
    public final void apply(Object target) {
        // Members are saved one by one under the activity's roomId; the target is ignored.
        for (int i = 0; i < members.size(); i++) {
            RoomMemberDao.getInstance().saveSingleRoomMember(
                    owner.activity.roomId, (RoomMember) members.get(i));
        }
    }
}
