/*
 * Click listener that hides the soft keyboard on the registration screen, using the window token
 * of the main_content view.
 */
package app.account.handler;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.RegisterActivity;

public final class HideKeyboardClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    @Override
    public final void onClick(View view) {
        // getSystemService may return null, hence the check, and flag 0 passes no extra conditions
        // on hiding.
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.activity.findViewById(R.id.main_content).getWindowToken(), 0);
        }
    }

    public HideKeyboardClickListener(RegisterActivity activity) {
        this.activity = activity;
    }
}
