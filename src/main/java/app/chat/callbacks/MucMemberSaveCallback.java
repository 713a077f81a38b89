/*
 * Background step that saves each room member in the given list to RoomMemberDao under the room's
 * id, making one saveSingleRoomMember call per element in list order.
 */
package app.chat.callbacks;

import java.util.List;

import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import app.util.AsyncRunner;

public final class MucMemberSaveCallback implements AsyncRunner.ResultCallback {
    public final List members;
    public final MucRoom room;

    public MucMemberSaveCallback(List members, MucRoom room) {
        this.members = members;
        this.room = room;
    }

    @Override
    public final void apply(Object result) {
        AsyncRunner.WeakTarget ref = (AsyncRunner.WeakTarget) result;
        String tag = MucChatActivity.TAG;
        // Each element is cast to RoomMember, so a list holding any other type throws a
        // ClassCastException partway through; an empty list saves nothing.
        for (int i = 0; i < members.size(); i++) {
            RoomMemberDao.getInstance().saveSingleRoomMember(room.getId(), (RoomMember) members.get(i));
        }
    }
}
