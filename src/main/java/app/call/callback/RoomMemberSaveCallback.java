package app.call.callback;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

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

/**
 * Stores up to nine members of a fetched room, then posts an EventBusMsg of type 1017. The
 * MainActivity argument is not kept.
 */
public class RoomMemberSaveCallback extends JsonCallback<MucRoom> {

    public RoomMemberSaveCallback(MainActivity activity, Class<MucRoom> clazz) {
        super(clazz);
    }

    @Override
    public void onError(Call paramAnonymousCall, Exception paramAnonymousException) {
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> paramAnonymousObjectResult)
    {
        // A result code other than 1, or a missing room, ends here without feedback.
        if ((paramAnonymousObjectResult.getResultCode() != 1) || (paramAnonymousObjectResult.getData() == null)) {
            return;
        }
        final MucRoom localRoom = (MucRoom)paramAnonymousObjectResult.getData();
        if ((localRoom.getMembers() == null)) {
            return;
        }
        // The saving runs on the executor returned by resetSingleExecutor, not on the calling
        // thread.
        AppExecutors.getInstance().resetSingleExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Only the first nine members are stored
                int j = localRoom.getMembers().size();
                // Caps the loop at nine. A room with 25 members stores members 0 to 8, and a room
                // with 4 stores all 4.
                if (j >= 9) {
                    j = 9;
                }
                for (int i = 0; i < j; i++) {
                    MucRoomMember localMucRoomMember = (MucRoomMember) localRoom.getMembers().get(i);
                    // Null entries are skipped but still count toward the nine.
                    if (localMucRoomMember != null) {
                        RoomMember localRoomMember = new RoomMember();
                        // Online state 0 stores the member's offline time as the last online time.
                        // Any other state stores 0.
                        if (localMucRoomMember.getOnLineState() == 0) {
                            localRoomMember.setLastOnLineTime(localMucRoomMember.getOfflineTime());
                        } else {
                            localRoomMember.setLastOnLineTime(0L);
                        }
                        localRoomMember.setVipLevel(localMucRoomMember.getVip());
                        localRoomMember.setRoomId(localRoom.getId());
                        localRoomMember.setUserId(localMucRoomMember.getUserId());
                        localRoomMember.setUserName(localMucRoomMember.getNickName());
                        // The card name falls back to the nickname when the remark name is null or
                        // empty.
                        if (TextUtils.isEmpty(localMucRoomMember.getRemarkName())) {
                            localRoomMember.setCardName(localMucRoomMember.getNickName());
                        } else {
                            localRoomMember.setCardName(localMucRoomMember.getRemarkName());
                        }
                        localRoomMember.setTalkTime(localMucRoomMember.getTalkTime());
                        localRoomMember.setRole(localMucRoomMember.getRole());
                        localRoomMember.setCreateTime(localMucRoomMember.getCreateTime());
                        RoomMemberDao.getInstance().saveSingleRoomMember(localRoom.getId(), localRoomMember);
                    }
                }
                // The event is posted after the loop, even if no member was saved.
                EventBusMsg localEventBusMsg = new EventBusMsg();
                localEventBusMsg.setMessageType(1017);
                EventBus.getDefault().post(localEventBusMsg);
            }
        });
    }


}
