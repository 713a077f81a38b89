/*
 * Receives the logged-in user's record. The progress dialog is dismissed on both paths, and a
 * failed call shows a generic error toast.
 */
package app.chat.room.listeners;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.db.dao.UserDao;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

/**
 * The user's own record asked from the group info (ProfileClickListener): it becomes the session's
 * user and the stored one.
 */
public class UserInfoCallback extends JsonCallback<User> {
    public final RoomInfoActivity activity;

    public UserInfoCallback(RoomInfoActivity activity, Class<User> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showGenericError(activity);
    }

    @Override
    public void onResponse(ObjectResult<User> result) {
        ProgressDialogs.dismiss();
        User user = result.getData();
        // The session's user is replaced only when the code is success, the data is present and
        // the database update returns true. Otherwise the old user stays and no message is shown.
        if (result.getResultCode() == Result.CODE_SUCCESS && user != null && UserDao.getInstance().updateByUser(user)) {
            activity.coreManager.user = user;
        }
    }
}
