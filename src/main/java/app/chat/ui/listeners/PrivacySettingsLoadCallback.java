/*
 * Handles the reply when privacy settings are fetched for the privacy screen. A successful result
 * is saved through PrivacyStore and its friendsVerify value is copied to the activity. Every path
 * closes the progress dialog and ends with refreshSettings, so errors and rejected replies refresh
 * the screen too.
 */
package app.chat.ui.listeners;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.chat.media.PrivacyStore;
import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.PrivacySetting;
import org.prirenia.iimm.chat.ui.me.PrivacySettingActivity;

public class PrivacySettingsLoadCallback extends JsonCallback<PrivacySetting> {
    public final PrivacySettingActivity activity;
    
    public PrivacySettingsLoadCallback(PrivacySettingActivity activity, Class responseType) {
        super(responseType);
        this.activity = activity;
    }
    
    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(activity.getString(R.string.net_exception) + "(1001)");
        // refreshSettings runs after an error as well, even though nothing new was saved.
        PrivacySettingActivity.refreshSettings(activity);
    }
    
    @Override
    public void onResponse(ObjectResult<PrivacySetting> result) {
        ProgressDialogs.dismiss();
        if (Result.checkSuccess(activity, result)) {
            PrivacySetting setting = result.getData();
            PrivacyStore.savePrivacySetting(activity, setting);
            // friendsVerify is set before refreshSettings runs, so the refresh sees the new value.
            activity.friendsVerify = setting.getFriendsVerify();
        }
        PrivacySettingActivity.refreshSettings(activity);
    }
}
