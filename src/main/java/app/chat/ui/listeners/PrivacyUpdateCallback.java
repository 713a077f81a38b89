package app.chat.ui.listeners;

import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.function.BiConsumer;

import app.chat.media.PrivacyStore;
import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.PrivacySetting;
import org.prirenia.iimm.chat.ui.me.PrivacySettingActivity;

/**
 * The reply to one privacy key set on the server: on success the value goes into the stored
 * PrivacySetting (through settingUpdaters) and onto the row's value text, if it has one; a refused
 * change puts the screen back to the stored settings.
 */
public class PrivacyUpdateCallback extends JsonCallback<Void> {
    public final PrivacySettingActivity activity;
    public final String key;
    public final int value;
    public final TextView valueView;

    public PrivacyUpdateCallback(PrivacySettingActivity activity, Class<Void> type, String key, int value, TextView valueView) {
        super(type);
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.valueView = valueView;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(activity.getString(R.string.net_exception) + "(1002)");
        PrivacySettingActivity.refreshSettings(activity);
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (!Result.checkSuccess(activity, result)) {
            PrivacySettingActivity.refreshSettings(activity);
            return;
        }
        PrivacySetting setting = PrivacyStore.getPrivacySetting(activity);
        BiConsumer<PrivacySetting, Integer> updater = PrivacySettingActivity.settingUpdaters.get(key);
        if (updater != null) {
            updater.accept(setting, value);
        }
        PrivacyStore.savePrivacySetting(activity, setting);
        if (valueView != null) {
            valueView.setText(PrivacySettingActivity.allowTypeText(value));
        }
        ToastUtils.showShortToast(activity.getString(R.string.set_success));
    }
}
