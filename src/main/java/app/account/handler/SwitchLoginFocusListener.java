/*
 * Focus listener that reloads the image code on SwitchLoginActivity whenever the watched view
 * loses focus; gaining focus does nothing.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.SwitchLoginActivity;

public class SwitchLoginFocusListener implements View.OnFocusChangeListener {
    public final SwitchLoginActivity activity;

    public SwitchLoginFocusListener(SwitchLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            SwitchLoginActivity.refreshImageCode(activity);
        }
    }
}
