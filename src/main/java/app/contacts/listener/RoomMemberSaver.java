/*
 * Background task that copies each member of a MucRoom into a RoomMember and saves it with
 * RoomMemberDao under the room's id. The card name is the member's remark name when present,
 * otherwise the nickname. Role, VIP level and creation time are copied unchanged. One save call
 * runs per member, so an empty member list writes nothing.
 */
package app.contacts.listener;

import android.text.TextUtils;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;

public final class RoomMemberSaver implements AsyncRunner.ResultCallback {
    public final MucRoom mucRoom;

    public RoomMemberSaver(MucRoom mucRoom) {
        this.mucRoom = mucRoom;
    }

    @Override
    public final void apply(Object wrapper) {
        for (int i = 0; i < mucRoom.getMembers().size(); i++) {
            RoomMember roomMember = new RoomMember();
            roomMember.setRoomId(mucRoom.getId());
            roomMember.setUserId(mucRoom.getMembers().get(i).getUserId());
            roomMember.setUserName(mucRoom.getMembers().get(i).getNickName());
            // TextUtils.isEmpty treats null and "" alike. A null remark with nickname "nick1"
            // gives card name "nick1", while a remark "r1" gives "r1".
            if (TextUtils.isEmpty(mucRoom.getMembers().get(i).getRemarkName())) {
                roomMember.setCardName(mucRoom.getMembers().get(i).getNickName());
            } else {
                roomMember.setCardName(mucRoom.getMembers().get(i).getRemarkName());
            }
            roomMember.setRole(mucRoom.getMembers().get(i).getRole());
            roomMember.setVipLevel(mucRoom.getMembers().get(i).getVip());
            roomMember.setCreateTime(mucRoom.getMembers().get(i).getCreateTime());
            RoomMemberDao.getInstance().saveSingleRoomMember(mucRoom.getId(), roomMember);
        }
    }
}
