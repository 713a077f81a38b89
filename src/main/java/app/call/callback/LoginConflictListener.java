/*
 * Click handler for a login conflict: it saves login_conflict as true in preferences, then
 * finishes every activity held by the app's activity stack.
 */
package app.call.callback;

import android.view.View;

import app.ui.base.ActivityStack;
import app.util.UiUtils;

import org.prirenia.iimm.chat.ui.UserCheckedActivity;

public class LoginConflictListener implements View.OnClickListener {
    public final UserCheckedActivity activity;

    public LoginConflictListener(UserCheckedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UiUtils.saveBoolean(this.activity, "login_conflict", true);
        ActivityStack.getInstance().finishAll();
    }
}
