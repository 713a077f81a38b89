/*
 * Opens RegisterActivity with the login screen's current area code, phone text, password text and
 * register type, plus whether the accept checkbox is ticked.
 */
package app.account.handler;

import android.widget.CheckBox;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.account.RegisterActivity;

public final class LoginRegisterRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginRegisterRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CheckBox checkBox = activity.findViewById(R.id.ck_accept);
        // A missing ck_accept view counts as not accepted, so the flag is false instead of causing
        // a null dereference.
        boolean b = checkBox != null && checkBox.isChecked();
        RegisterActivity.start(activity,
                activity.areaCode,
                activity.phoneEdit.getText().toString(),
                activity.passwordEdit.getText().toString(),
                activity.registerType,
                b);
    }
}
