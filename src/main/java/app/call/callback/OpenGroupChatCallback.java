/*
 * Opens a group chat once the room details arrive. The returned room is saved for the current user
 * through FriendDao on the main handler. When the save completes, the progress dialog is dismissed
 * and MucChatActivity starts with isGroupChat set and with the userId and nickName given to the
 * constructor. Failed or empty results and network errors dismiss the dialog and show a toast, and
 * the error toast carries the code (1001).
 */
package app.call.callback;

import android.content.Context;
import android.content.Intent;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.SaveProgressListener;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class OpenGroupChatCallback extends JsonCallback<MucRoom> {


    public final MainActivity mainActivity;
    public final String userId;
    public final String nickName;

    public OpenGroupChatCallback(MainActivity mainActivity, Class<MucRoom> clazz, final String userId, final String nickName) {
        super(clazz);
        this.mainActivity = mainActivity;
        this.userId = userId;
        this.nickName = nickName;
    }


    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        boolean isDebug = MainActivity.isDebug;
        Context context = this.mainActivity.context;
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> result)
    {
        // The toast shows the server's message as it is, with no fallback text.
        if ((result.getResultCode() != Result.CODE_SUCCESS) || (result.getData() == null)) {
            ProgressDialogs.dismiss();
            ToastUtils.showShortToast(result.getResultMsg());
            return;
        }
        MucRoom room = result.getData();
        // addRooms takes a list, so the single room is wrapped in a one-element list.
        ArrayList rooms = new ArrayList();
        rooms.add(room);

        FriendDao.getInstance().addRooms(MyApplication.mainHandler, mainActivity.coreManager.user.getUserId(), rooms, new SaveProgressListener() {
            @Override
            public void onCompleted() {
                // The progress dialog stays up during the save and is dismissed here on success,
                // so the chat opens only after the room is stored.
                ProgressDialogs.dismiss();
                Intent intent = new Intent(mainActivity, MucChatActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("nickName", nickName);
                intent.putExtra("isGroupChat", true);
                mainActivity.startActivity(intent);
            }

            @Override
            public void onLoading(int progress, int total) {
            }

        });
    }


}
