/*
 * Click handler that forwards each click straight to the user-checked activity's onConfirm; the
 * clicked view is ignored.
 */
package app.call.callback;

import android.view.View;

import org.prirenia.iimm.chat.ui.UserCheckedActivity;

public class UserCheckedClickListener implements View.OnClickListener {
    public final UserCheckedActivity activity;

    public UserCheckedClickListener(UserCheckedActivity userCheckedActivity) {
        this.activity = userCheckedActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onConfirm();
    }
}
