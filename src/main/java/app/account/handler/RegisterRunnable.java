/*
 * Validates a registration attempt and, if it passes, posts the phone number and its details to
 * the configured verify-telephone address. The name check runs first. When the config sets
 * registerInviteCode to 1 and the invite field is blank, a toast stops the attempt. The reply goes
 * to RegisterCallback together with a runnable that calls doRegister.
 */
package app.account.handler;

import java.util.HashMap;

import org.prirenia.iimm.chat.ui.account.RegisterActivity;

import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

public final class RegisterRunnable implements Runnable {

    public final RegisterActivity activity;
    public final String telephone;
    public final String password;

    @Override
    public final void run() {
        // The actual registration is deferred inside this lambda and runs only if RegisterCallback
        // invokes it, using the same telephone and password.
        final Runnable runnable = () -> activity.doRegister(telephone, password);
        if (ChatUtils.validateName(activity, telephone, activity.registerType)) {
            if (activity.coreManager.getConfig().registerInviteCode == 1 && TextHelper.isTrimmedTextEmpty(activity.inviteCodeEdit)) {
                ToastUtils.showShortToast("请输入邀请码！");
            } else {
                // singletonMap is immutable, so it is copied into a HashMap that the fields below
                // can be added to.
                HashMap<String, String> params = new HashMap<>(java.util.Collections.singletonMap("telephone", telephone));
                // 区号
                params.put("areaCode", TextHelper.newBuilderWithString("")
                        .append(activity.areaCode).toString());
                params.put("serial", ChatUtils.getDeviceId(activity.context));

                // A typed invite code is sent, trimmed, even when the config does not require one.
                if (!TextHelper.isTrimmedTextEmpty(activity.inviteCodeEdit)) {
                    params.put("inviteCode", TextHelper.newBuilderWithString("")
                            .append(activity.inviteCodeEdit.getText().toString().trim()).toString());
                }

                params.put("registerType", TextHelper.newBuilderWithString("")
                        .append(activity.registerType).toString());
                // Only register type 0 sends the trimmed SMS code; every other type leaves it out.
                if (activity.registerType == 0) {
                    params.put("smsCode", TextHelper.newBuilderWithString("")
                            .append(activity.smsCodeEdit.getText().toString().trim()).toString());
                }
                TextHelper.configureAndBuild(new PostRequest(),
                        activity.coreManager.getConfig().verifyTelephoneUrl, params)
                        .execute(new RegisterCallback(activity, Void.class, runnable));
            }
        }
    }

    public RegisterRunnable(RegisterActivity activity_, String telephone_, String password_) {
        activity = activity_;
        telephone = telephone_;
        password = password_;
    }
}
