/*
 * Handles the room list returned by the server. On success it resets the stored friend data for
 * the current user with the returned rooms. Once that reset completes, and only if the message
 * sender is available, the network executor marks each stored room as read up to its last send
 * time and then asks the UI to refresh its message views. Failed responses and network errors are
 * ignored.
 */
package app.call.callback;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.OnCompleteUpdateListener;
import org.prirenia.iimm.chat.ui.MainActivity;

import app.xmpp.MessageSender;
import app.chat.util.ChatUtils;
import app.net.callback.ArrayResultCallback;
import app.util.AppExecutors;

public class FriendListSyncCallback extends ArrayResultCallback<MucRoom> {

    public final MainActivity mainActivity;

    public FriendListSyncCallback(MainActivity mainActivity, Class<MucRoom> clazz) {
        super(clazz);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(ArrayResult<MucRoom> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // The read marking lives in onCompleted so that getAllRooms reads the rooms written by
            // this reset rather than the earlier data.
            FriendDao.getInstance().reset(this.mainActivity.handler, this.mainActivity.coreManager.user.getUserId(), result.getData(), new OnCompleteUpdateListener() {
                @Override
                public void onCompleted() {
                    // When the sender is unavailable, nothing is marked read and no UI refresh is
                    // sent.
                    if (MessageSender.isAvailable()) {
                        AppExecutors.getInstance().networkExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                List<Friend> allRooms = FriendDao.getInstance().getAllRooms(mainActivity.coreManager.user.getUserId());
                                for (int i = 0; i < allRooms.size(); i++) {
                                    Friend friend = allRooms.get(i);
                                    MessageSender.markRead(friend.getUserId(), friend.getTimeSend());
                                }
                                ChatUtils.sendMsgUiUpdate(mainActivity);
                            }
                        });
                    }
                    return;
                }

                @Override
                public void onLoading(int progress, int total) {
                }

                @Override
                public void update() {
                }
            });
        }
    }

}
