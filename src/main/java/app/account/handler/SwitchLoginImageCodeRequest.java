/*
 * Runnable that sends the SMS-code request for SwitchLoginActivity, using the phone and image code
 * captured when it was built, and hands the reply to SwitchLoginCodeCallback.
 * SwitchLoginSendCodeListener passes it to SwitchLoginCallback as the step to run after a
 * successful telephone verification.
 */
package app.account.handler;

import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import java.util.HashMap;
import java.util.Locale;

import org.prirenia.iimm.chat.bean.Code;
import org.prirenia.iimm.chat.ui.account.SwitchLoginActivity;

public class SwitchLoginImageCodeRequest implements Runnable {
    public final SwitchLoginActivity activity;
    public final String phone;
    public final String imgCode;

    public SwitchLoginImageCodeRequest(SwitchLoginActivity activity,
                                       String phone, String imgCode) {
        this.activity = activity;
        this.phone = phone;
        this.imgCode = imgCode;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("language", Locale.getDefault().getLanguage());
        params.put("areaCode", String.valueOf(activity.areaCode));
        params.put("telephone", this.phone);
        // The isRegister flag is 0 here, unlike the 1 sent by the registration screen.
        TextHelper.putStringAndInt(params, "imgCode", this.imgCode, 0, "isRegister");
        params.put("version", "1");
        // A new progress dialog is shown because SwitchLoginCallback dismissed the previous one
        // before running this.
        ProgressDialogs.show(activity);
        TextHelper.configureAndBuild(new PostRequest(),
                activity.coreManager.getConfig().sendSmsCodeUrl, params)
                .execute(new SwitchLoginCodeCallback(activity, Code.class));
    }
}
