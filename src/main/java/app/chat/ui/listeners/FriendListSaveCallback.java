/*
 * Handles the server reply after the friend-source list is saved on the privacy settings screen.
 * Both paths close the progress dialog first. On success the list is written into the stored
 * PrivacySetting, saved, shown on the activity and announced through
 * MessageSender.notifySettingsChanged.
 */
package app.chat.ui.listeners;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.List;

import app.xmpp.MessageSender;
import app.chat.media.PrivacyStore;
import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.PrivacySetting;
import org.prirenia.iimm.chat.ui.me.PrivacySettingActivity;

// 好友来源列表保存回调类
public class FriendListSaveCallback extends JsonCallback<Void> {
    public final PrivacySettingActivity activity;
    /**
     * The list that was sent to the server; it is applied locally only after the server confirms.
     */
    public final List friends;
    
    public FriendListSaveCallback(PrivacySettingActivity activity, Class responseType, 
                                   List friendList) {
        super(responseType);
        this.activity = activity;
        this.friends = friendList;
    }
    
    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        // The 1002 suffix is appended to the network-error text, distinct from the 1001 used when
        // settings load.
        ToastUtils.showShortToast(activity.getString(R.string.net_exception) + "(1002)");
    }
    
    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // A reply that fails this check leaves the stored setting unchanged.
        if (Result.checkSuccess(activity, result)) {
            ToastUtils.showShortToast(activity.getString(R.string.set_success));
            PrivacySetting setting = PrivacyStore.getPrivacySetting(activity);
            setting.setFriendFromListArray(friends);
            PrivacyStore.savePrivacySetting(activity.context, setting);
            activity.updateFriendFromList(friends);
            MessageSender.notifySettingsChanged();
        }
    }
}
