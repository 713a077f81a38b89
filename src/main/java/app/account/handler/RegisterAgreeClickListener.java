/*
 * Handles the next-step click on the registration screen. Unless the accept box is checked, it
 * stops with a toast asking the user to read and agree to the privacy policy and user agreement.
 * Otherwise it saves the area code and runs RegisterNextStepRunnable through checkAndRun.
 */
package app.account.handler;

import android.view.View;
import android.widget.CheckBox;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.RegisterActivity;

import app.util.ToastUtils;
import app.util.UiUtils;

public final class RegisterAgreeClickListener
        implements View.OnClickListener {
    public final RegisterActivity activity;

    @Override
    public final void onClick(View view) {
        CheckBox checkBox = activity.findViewById(R.id.ck_accept);
        // A layout without the checkbox counts as agreed and goes straight on.
        if (checkBox != null && !checkBox.isChecked()) {
            ToastUtils.showShortToast("请先阅读并同意《隐私政策》和《用户协议》");
            return;
        } else {
            UiUtils.saveInt(activity, "areCode", activity.areaCode);
            activity.checkAndRun(new RegisterNextStepRunnable(activity));
            return;
        }
    }

    public RegisterAgreeClickListener(
            RegisterActivity activity_) {
        super();
        this.activity = activity_;
    }
}
