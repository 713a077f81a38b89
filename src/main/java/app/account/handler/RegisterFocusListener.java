/*
 * Focus listener that asks the registration screen to check the account when the watched field
 * loses focus and registerType is 0. Gaining focus, or any other register type, does nothing.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.RegisterActivity;

public final class RegisterFocusListener implements View.OnFocusChangeListener {
    public final RegisterActivity activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && this.activity.registerType == 0) {
            this.activity.checkAccount();
        }
    }

    public RegisterFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }
}
