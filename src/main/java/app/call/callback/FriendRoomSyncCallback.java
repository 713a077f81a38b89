/*
 * On a successful, non-null room list, the network executor finds the rooms that the current user
 * has no stored friend entry for. It posts a create-group-friend event for each of them and then
 * requests a message UI refresh. Errors and failed results are dropped silently.
 */
package app.call.callback;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.EventCreateGroupFriend;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;

import app.chat.util.ChatUtils;
import app.net.callback.ArrayResultCallback;
import app.util.AppExecutors;

public class FriendRoomSyncCallback extends ArrayResultCallback<MucRoom> {

    public final MainActivity mainActivity;

    public FriendRoomSyncCallback(MainActivity mainActivity, Class<MucRoom> clazz) {
        super(clazz);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(final ArrayResult<MucRoom> result) {
        // Without the null check, a success code with null data would fail on the background
        // thread when the loop reads its size.
        if ((result.getResultCode() == Result.CODE_SUCCESS) && (result.getData() != null)) {
            AppExecutors.getInstance().networkExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Collect the rooms that are not yet stored as friends
                    ArrayList newRooms = new ArrayList();
                    // Rooms are matched by their JID as the friend ID, and rooms that are already
                    // stored are skipped, so repeated syncs post no event for them.
                    for (int i = 0; i < result.getData().size(); i++) {
                        MucRoom mucRoom = result.getData().get(i);
                        String userId = mainActivity.coreManager.user.getUserId();
                        boolean isFriend = FriendDao.getInstance().queryFriendByFriendId(userId, mucRoom.getJid());
                        if (!isFriend) {
                            newRooms.add(mucRoom);
                        }

                    }
                    // Events are posted only after the full scan, so every database lookup has
                    // finished before the first event goes out.
                    for (int j = 0; j < newRooms.size(); j++) {
                        MucRoom room = (MucRoom) newRooms.get(j);
                        EventBus.getDefault().post(new EventCreateGroupFriend(room));
                    }
                    ChatUtils.sendMsgUiUpdate(MyApplication.appContext);
                }
            });
        }

    }


}
