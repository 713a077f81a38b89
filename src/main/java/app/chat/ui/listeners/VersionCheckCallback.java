/*
 * Handles the update check from the settings screen. It compares the server's version number with
 * the installed app's versionCode and either tells the user no update is needed or asks the
 * activity to show its update dialog. The progress dialog is dismissed on every reply and on
 * error. Any problem during the comparison is reported and not shown to the user.
 */
package app.chat.ui.listeners;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.VersionInfo;
import org.prirenia.iimm.chat.ui.me.SettingActivity;

public class VersionCheckCallback extends JsonCallback<VersionInfo> {

    public final SettingActivity activity;

    public VersionCheckCallback(SettingActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onResponse(ObjectResult<VersionInfo> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            VersionInfo info = result.getData();
            if (info != null) {
                // A zero version number or an empty download URL means there is nothing to offer,
                // so the reply is ignored without a message.
                if (info.getVersionNum() != 0 && !TextUtils.isEmpty(info.getApkLoadUrl())) {
                    try {
                        int curVersion = 0;
                        PackageManager packageManager = activity.getPackageManager();
                        PackageInfo packInfo;
                        try {
                            packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            // 不可到达
                            ChatUtils.reportErrorWithCause("不可到达，", e);
                            // After reporting, it returns with no toast or dialog.
                            return;
                        }
                        curVersion = packInfo.versionCode;
                        try {
                            // Example: server 12 with installed 10 opens the update dialog; server
                            // 10 with installed 10, or a lower server number, shows the no-update
                            // toast.
                            if (info.getVersionNum() <= curVersion) {
                                ToastUtils.showShortToast(activity.getString(R.string.tip_dont_need_to_update));
                            } else {
                                activity.showUpdateDialog(info);
                            }
                        } catch (Exception e) {
                            ChatUtils.reportErrorWithCause("检查更新失败，", e);
                        }
                    } catch (Throwable e) {
                        // The outer catch covers failures outside the inner try blocks, such as
                        // reading the package manager or the version code.
                        ChatUtils.reportErrorWithCause("检查更新失败，", e);
                    }
                }
            }
        }
    }
}
