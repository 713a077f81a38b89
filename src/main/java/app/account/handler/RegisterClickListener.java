/*
 * Validates the registration form and requests an SMS code, handing the reply to SendCodeCallback.
 * The checks run in order, and the first failure returns, with a toast or with whatever
 * isInputInvalid does: the MobileValidator check for area code 86, the activity's own phone and
 * password check, then a non-empty image code. Only when all of them pass is the progress dialog
 * shown and the POST sent to sendSmsCodeUrl.
 */
package app.account.handler;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Locale;

import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;
import app.util.MobileValidator;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Code;
import org.prirenia.iimm.chat.ui.account.RegisterActivity;

public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity param) {
        this.activity = param;
    }

    @Override
    public final void onClick(View view) {
        String phone = TextHelper.getTrimmedText(activity.phoneEdit);
        String pwd = TextHelper.getTrimmedText(activity.passwordEdit);

        // Only area code 86 is checked with MobileValidator; any other code, such as 44, goes
        // straight to isInputInvalid.
        if (activity.areaCode == 86) {
            if (!MobileValidator.isMobile(phone)) {
                ToastUtils.showShortToast(activity.getString(R.string.tip_phone_number_invalid));
                return;
            }
        }

        if (activity.isInputInvalid(phone, pwd)) {
            return;
        }

        String imgCode = TextHelper.getTrimmedText(activity.imageCodeEdit);
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtils.showShortToast(activity.getString(R.string.tip_image_code_empty));
            return;
        }

        String area = String.valueOf(activity.areaCode);

        HashMap<String, String> params = new HashMap<>();
        params.put("language", Locale.getDefault().getLanguage());
        params.put("areaCode", area);
        params.put("telephone", phone);
        // Adds imgCode and an isRegister flag of 1; the switch-login flow sends 0 for the same
        // flag.
        TextHelper.putStringAndInt(params, "imgCode", imgCode, 1, "isRegister");
        params.put("version", "1");
        ProgressDialogs.show(activity);
        TextHelper.configureAndBuild(new PostRequest(),
                activity.coreManager.getConfig().sendSmsCodeUrl, params)
                .execute(new SendCodeCallback(activity, Code.class));
    }
}
