/*
 * Saves the downloaded room list through FriendDao for the download activity's user. Progress is
 * routed to an UploadProgressListener.
 */
package app.account.handler;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import app.util.AsyncRunner;
import org.prirenia.iimm.chat.db.dao.FriendDao;

public final class SaveRoomsCallback implements AsyncRunner.ResultCallback {
    public final DataDownloadCallback holder;
    public final ArrayResult rooms;

    public SaveRoomsCallback(DataDownloadCallback callback, ArrayResult arrayResult) {
        this.holder = callback;
        this.rooms = arrayResult;
    }

    @Override
    public final void apply(Object targetObj) {
        // The listener gets this callback and the weak target, which lets its later callbacks
        // reach the download activity and continue the chain.
        FriendDao.getInstance()
                .addRooms(
                        this.holder.activity.handler,
                        this.holder.activity.userId,
                        this.rooms.getData(),
                        new UploadProgressListener(this.holder, (AsyncRunner.WeakTarget) targetObj)
                );
    }
}
