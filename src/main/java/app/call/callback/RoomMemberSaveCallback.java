/*
 * Caches room members from a room-details response. When the result succeeds and carries a member
 * list, a task on the reset single executor converts up to the first nine members into RoomMember
 * records. It saves each record under the room ID and then posts an EventBusMsg with type 1017.
 * Errors, failed results and missing member lists leave storage untouched.
 */
package app.call.callback;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.EventBusMsg;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.bean.message.MucRoomMember;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;
import org.prirenia.iimm.chat.ui.MainActivity;

import app.net.callback.JsonCallback;
import app.util.AppExecutors;

public class RoomMemberSaveCallback extends JsonCallback<MucRoom> {

    public RoomMemberSaveCallback(MainActivity activity, Class<MucRoom> clazz) {
        super(clazz);
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> result)
    {
        if ((result.getResultCode() != Result.CODE_SUCCESS) || (result.getData() == null)) {
            return;
        }
        final MucRoom room = result.getData();
        if ((room.getMembers() == null)) {
            return;
        }
        AppExecutors.getInstance().resetSingleExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Only the first nine members are stored
                int j = room.getMembers().size();
                // Example: 25 members give j = 9, while 4 members give j = 4, so a list shorter
                // than nine is stored in full.
                if (j >= 9) {
                    j = 9;
                }
                for (int i = 0; i < j; i++) {
                    MucRoomMember mucRoomMember = room.getMembers().get(i);
                    // Null entries are skipped, but they still count toward the nine.
                    if (mucRoomMember != null) {
                        RoomMember roomMember = new RoomMember();
                        // An online state of 0 stores the member's offline time as the last online
                        // time, and any other state stores 0.
                        if (mucRoomMember.getOnLineState() == 0) {
                            roomMember.setLastOnLineTime(mucRoomMember.getOfflineTime());
                        } else {
                            roomMember.setLastOnLineTime(0L);
                        }
                        roomMember.setVipLevel(mucRoomMember.getVip());
                        roomMember.setRoomId(room.getId());
                        roomMember.setUserId(mucRoomMember.getUserId());
                        roomMember.setUserName(mucRoomMember.getNickName());
                        // The card name prefers the remark name and falls back to the nickname
                        // when the remark is null or empty.
                        if (TextUtils.isEmpty(mucRoomMember.getRemarkName())) {
                            roomMember.setCardName(mucRoomMember.getNickName());
                        } else {
                            roomMember.setCardName(mucRoomMember.getRemarkName());
                        }
                        roomMember.setTalkTime(mucRoomMember.getTalkTime());
                        roomMember.setRole(mucRoomMember.getRole());
                        roomMember.setCreateTime(mucRoomMember.getCreateTime());
                        RoomMemberDao.getInstance().saveSingleRoomMember(room.getId(), roomMember);
                    }
                }
                // The event is posted after the loop even when no member was saved, for example
                // when the member list is empty.
                EventBusMsg localEventBusMsg = new EventBusMsg();
                localEventBusMsg.setMessageType(1017);
                EventBus.getDefault().post(localEventBusMsg);
            }
        });
    }


}
