/*
 * Handles the server reply to saving a privacy whitelist, and dismisses the progress dialog first
 * on every reply. A network error shows a toast with code 1002. A reply that passes
 * Result.checkSuccess loads the stored PrivacySetting and writes the whitelist into it with the
 * setter that listSetters maps to the activity's listType. It then saves the setting and finishes
 * the activity.
 */
package app.chat.ui.listeners;

import android.content.Context;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import app.chat.util.ChatUtils;

import app.chat.media.PrivacyStore;
import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;

import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.PrivacySetting;
import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;

public class WhitelistSaveCallback extends JsonCallback<Void> {
    public final PrivacyWhitelistActivity activity;
    public final List whitelist;

    /**
     * resultDataClass goes to the JsonCallback superclass, and whitelist is the list to store once
     * the server accepts it.
     */
    public WhitelistSaveCallback(PrivacyWhitelistActivity activity, Class resultDataClass, List whitelist) {
        super(resultDataClass);
        this.activity = activity;
        this.whitelist = whitelist;
    }

    @Override
    public void onError(Call call, Exception error) {
        ProgressDialogs.dismiss();
        Map<String, Function<PrivacySetting, List<String>>> listGetters = PrivacyWhitelistActivity.listGetters;
        Context context = activity.context;
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // When checkSuccess fails, nothing is saved locally and the activity stays open.
        if (Result.checkSuccess(activity, result)) {
            ToastUtils.showShortToast(activity.getString(R.string.save_successed));

            PrivacySetting privacySetting = PrivacyStore.getPrivacySetting(activity);
            // 保存本地
            BiConsumer<PrivacySetting, List<String>> func =
                    PrivacyWhitelistActivity.listSetters.get(activity.listType);
            // With no setter for this listType, the error is reported with an
            // IllegalArgumentException as cause. An error toast naming the type is shown, and the
            // activity closes without saving.
            if (func == null) {
                Exception e = new IllegalArgumentException(
                        new StringBuilder("Unknown list type: ")
                                .append(activity.listType)
                                .toString()
                );

                ChatUtils.reportErrorWithCause("不可到达，", e);
                ToastUtils.showShortToast(activity.getString(R.string.unknown_list_type, activity.listType));
                activity.finish();
                return;
            }

            // The setter fills privacySetting with the whitelist. The same object is then saved,
            // so the local store matches what the server accepted.
            func.accept(privacySetting, whitelist);
            PrivacyStore.savePrivacySetting(activity.context, privacySetting);

            activity.finish();
        }
    }
}
