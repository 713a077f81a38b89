/*
 * Runs a phone-and-password login once the needed permissions are granted: onSuccess gathers
 * device, location and region data, posts it to the login address, and on a saved result stores
 * settings, starts the data download and closes the screen. A refused permission does nothing, and
 * every failure ends in a toast with the screen left open.
 */
package app.share.ui;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginRegisterResult;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.share.ShareLoginActivity;

import app.chat.media.PrivacyStore;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.PublishHelpers;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

public class ShareLoginSuccessCallback implements PublishHelpers.PermissionCallback2 {

    public final ShareLoginActivity activity;
    public final String telephone;
    public final String password;
    /**
     * Used only as the context for reading the cluster_area preference; activity supplies
     * everything else.
     */
    public final Activity activity1;
    public final String extraInfo;

    public ShareLoginSuccessCallback(ShareLoginActivity activity, String telephone, String password, Activity activity1, String extraInfo) {
        this.activity = activity;
        this.telephone = telephone;
        this.password = password;
        this.activity1 = activity1;
        this.extraInfo = extraInfo;
    }

    /**
     * A refusal needs nothing here; the login is simply not sent.
     */
    @Override
    public void onDenied(List<String> deniedPermissions) {
    }

    @Override
    public void onSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        // areaCode is read from the activity when permissions are granted, not when this object is
        // built.
        params.put("areaCode", String.valueOf(activity.areaCode));
        params.put("password", password);
        params.put("xmppVersion", "1");
        params.put("model", android.os.Build.MODEL);
        params.put("osVersion", android.os.Build.VERSION.RELEASE);
        params.put("serial", ChatUtils.getDeviceId(activity.context));

        double lat = MyApplication.instance.getChatManager().latitude;
        double lng = MyApplication.instance.getChatManager().longitude;

        // A coordinate of exactly 0 is left out, so a latitude of 0 with longitude 12.5 sends only
        // longitude "12.5".
        if (lat != 0)
            params.put("latitude", String.valueOf(lat));
        if (lng != 0)
            params.put("longitude", String.valueOf(lng));

        // Area is added only when push is ready and the stored cluster_area is non-empty;
        // otherwise the key is absent.
        if (MyApplication.isPushReady) {
            String territory = UiUtils.getStringPref(activity1, "cluster_area");
            if (!TextUtils.isEmpty(territory)) {
                params.put("area", territory);
            }
        }
        PostRequest request = new PostRequest();
        TextHelper.configureAndBuild(request, this.activity.coreManager.getConfig().loginUrl, params).execute(new JsonCallback<LoginRegisterResult>(LoginRegisterResult.class) {
            @Override
            public void onError(Call call, Exception e) {
                // A network error shows a toast with code 1002 and leaves the screen open.
                ProgressDialogs.dismiss();
                ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
            }

            @Override
            public void onResponse(ObjectResult<LoginRegisterResult> result) {
                ProgressDialogs.dismiss();
                // A null result shows a generic error and returns before any field is read.
                if (result == null) {
                    ToastUtils.showGenericError(activity.context);
                    return;
                }
                boolean success = false;
                // Login counts as successful only when the code is 1 and saveLoginResult also
                // returns true. It receives the password and extraInfo.
                if (result.getResultCode() == Result.CODE_SUCCESS) {
                    success = ChatUtils.saveLoginResult(activity.context, activity.coreManager, extraInfo, password, result);
                }

                if (success) {
                    // Secondary-auth and privacy settings are stored and the device list updated
                    // before the data download starts and this screen finishes.
                    LoginRegisterResult.Settings settings = result.getData().getSettings();
                    MyApplication.instance.setSecondaryAuthEnabled(result.getData().getUserId(), result.getData().getSecPin());
                    PrivacyStore.savePrivacySetting(activity, settings);
                    MyApplication.instance.updateMultipleDevices();
                    // The isupdate flag from the reply is passed on to the data download.
                    DataDownloadActivity.startDataDownload(activity.context, result.getData().getIsupdate());
                    activity.finish();
                } else {
                    // An empty server message falls back to the data_exception_recovery string, so
                    // the toast still has text.
                    String msg = TextUtils.isEmpty(result.getResultMsg()) ? MyApplication.instance.getString(R.string.data_exception_recovery) : result.getResultMsg();
                    ToastUtils.showShortToast(msg);
                }
            }
        });
    }
}
