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
        final RegisterActivity activity_local = activity;
        final String telephone_local = telephone;
        final String password_local = password;
        final Runnable runnable = () -> activity_local.doRegister(telephone_local, password_local);
        if (ChatUtils.validateName(activity_local, telephone_local, activity_local.registerType)) {
            if (activity_local.coreManager.getConfig().registerInviteCode == 1 && TextHelper.isTrimmedTextEmpty(activity_local.inviteCodeEdit)) {
                ToastUtils.showShortToast("请输入邀请码！");
            } else {
                HashMap<String, String> params = new HashMap<>(java.util.Collections.singletonMap("telephone", telephone_local));
                // 区号
                params.put("areaCode", TextHelper.newBuilderWithString("")
                        .append(activity_local.areaCode).toString());
                params.put("serial", ChatUtils.getDeviceId(activity_local.context));

                if (!TextHelper.isTrimmedTextEmpty(activity_local.inviteCodeEdit)) {
                    params.put("inviteCode", TextHelper.newBuilderWithString("")
                            .append(activity_local.inviteCodeEdit.getText().toString().trim()).toString());
                }

                params.put("registerType", TextHelper.newBuilderWithString("")
                        .append(activity_local.registerType).toString());
                if (activity_local.registerType == 0) {
                    params.put("smsCode", TextHelper.newBuilderWithString("")
                            .append(activity_local.smsCodeEdit.getText().toString().trim()).toString());
                }
                TextHelper.configureAndBuild(new PostRequest(),
                        activity_local.coreManager.getConfig().verifyTelephoneUrl, params)
                        .execute(new RegisterCallback(activity_local, Void.class, runnable));
            }
        }
    }

    public RegisterRunnable(RegisterActivity activity_, String telephone_, String password_) {
        activity = activity_;
        telephone = telephone_;
        password = password_;
    }
}
