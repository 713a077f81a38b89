/*
 * Handles the reply to changing the offline no-push setting for one friend from
 * PersonSettingActivity, dismissing the progress dialog first on every path. A network error shows
 * the network-exception text with 1001 appended. A failed result code shows a no-disturb failure
 * toast.
 */
package app.chat.friend.settings;

import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

import app.net.callback.JsonCallback;
import app.xmpp.MessageSender;

public class NoPushToggleCallback extends JsonCallback<Void> {
    public final PersonSettingActivity activity;
    public final boolean noPush;

    public NoPushToggleCallback(PersonSettingActivity activity, Class clazz, boolean noPush) {
        super(clazz);
        this.activity = activity;
        this.noPush = noPush;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(activity.getString(R.string.net_exception) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            // The local value is stored only after a success, as 1 when noPush is true and 0
            // otherwise, and a friend update follows so other views pick up the change.
            FriendDao.getInstance().updateOfflineNoPushMsgStatus(activity.friendId, this.noPush ? 1 : 0);
            MessageSender.sendFriendUpdate(activity.friendId);
        } else {
            Toast.makeText(activity, R.string.no_disturb_failed, Toast.LENGTH_SHORT).show();
        }

    }
}
