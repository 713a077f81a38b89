/*
 * Starts the two-step SMS-code flow for switch login. It stores the trimmed phone and image code
 * on the activity and stops with a toast if the image code is empty. Otherwise it posts a
 * telephone verification to verifyTelephoneUrl, and SwitchLoginCallback runs
 * SwitchLoginImageCodeRequest only when that step succeeds.
 */
package app.account.handler;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.SwitchLoginActivity;

public class SwitchLoginSendCodeListener implements View.OnClickListener {
    public final SwitchLoginActivity activity;

    public SwitchLoginSendCodeListener(SwitchLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Both values are written to the activity before validation, so its fields hold the latest
        // input even when the method returns early.
        activity.phone = TextHelper.getTrimmedText(activity.phoneEdit);
        activity.imageCode = TextHelper.getTrimmedText(activity.imageCodeEdit);
        String imgCode = activity.imageCode;
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtils.showShortToast(activity.getString(R.string.tip_image_code_empty));
            return;
        }

        final String phone = activity.phone;
        // Requests the SMS code once the telephone has been verified
        final Runnable action = new SwitchLoginImageCodeRequest(activity, phone, imgCode);

        ProgressDialogs.show(activity);
        String url = activity.coreManager.getConfig().verifyTelephoneUrl;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("telephone", phone);
        // Turns the integer area code into text, for example 44 becomes "44".
        params.put("areaCode", TextHelper.newBuilderWithString("").append(activity.areaCode).toString());
        params.put("verifyType", "" + "1");
        params.put("serial", ChatUtils.getDeviceId(activity.context));
        PostRequest build = new PostRequest();
        build.setUrl(url);
        build.addParams(params);
        // Void.class is the result class, which matches SwitchLoginCallback's Void payload.
        build.build().execute(new SwitchLoginCallback(activity, Void.class, action));
    }
}
