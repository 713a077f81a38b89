/*
 * Validates the login form, builds the login POST parameters and sends them to the configured
 * login URL, handing the reply to LoginResponseCallback. The request carries device details, an
 * optional cluster area, optional coordinates, the area code, MD5 hex digests of the trimmed phone
 * number and password, and the register type. A progress dialog is shown before the request is
 * sent, and dismissing it is left to the callback.
 */
package app.account.handler;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginRegisterResult;
import org.prirenia.iimm.chat.ui.account.LoginActivity;

public final class LoginRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Whitespace-only input counts as empty, so the user gets a toast and neither the dialog
        // nor the request is started.
        if (TextHelper.isTrimmedTextEmpty(activity.phoneEdit)
                || TextHelper.isTrimmedTextEmpty(activity.passwordEdit)) {
            ToastUtils.showShortToast(activity.getString(R.string.tip_phone_password_empty));
            return;
        }

        ProgressDialogs.show(activity);
        // The area code is stored before the request is sent, so it is kept even if the login
        // fails.
        UiUtils.saveInt(activity, "areCode", activity.areaCode);
        String phone = TextHelper.getTrimmedText(activity.phoneEdit);
        final String imei = activity.registerType == 0 ? ChatUtils.md5Hex(phone) : ChatUtils.md5Hex(phone);
        final String pwdMd5 = ChatUtils.md5Hex(TextHelper.getTrimmedText(activity.passwordEdit));
        final double lat = MyApplication.instance.getChatManager().latitude;
        final double lng = MyApplication.instance.getChatManager().longitude;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("xmppVersion", "1");
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("serial", ChatUtils.getDeviceId(activity.context));
        params.put("appBrand", Build.BRAND);
        String area;
        // The area is added only when push is ready and a non-empty cluster_area preference
        // exists.
        if (MyApplication.isPushReady) {
            area = UiUtils.getStringPref(activity, "cluster_area");
            if (!TextUtils.isEmpty(area)) {
                params.put("area", area);
            }
        }
        // A coordinate of exactly 0 is treated as unknown and left out; for example, lat 0 and lng
        // 116.4 send only longitude.
        if (lat != 0) {
            params.put("latitude", String.valueOf(lat));
        }
        if (lng != 0) {
            params.put("longitude", String.valueOf(lng));
        }
        String url = activity.coreManager.getConfig().loginUrl;
        params.put("areaCode", String.valueOf(activity.areaCode));
        params.put("telephone", imei);
        params.put("password", pwdMd5);
        params.put("registerType", "" + activity.registerType);

        PostRequest build = new PostRequest();
        build.setUrl(url);
        build.addParams(params);
        // The raw trimmed phone and the password digest go to the callback along with the result
        // class.
        build.build().execute(new LoginResponseCallback(activity, LoginRegisterResult.class, phone, pwdMd5));
    }
}
