/*
 * Click handler that finishes the given UserListActivity, closing that screen.
 */
package app.nearby;

import android.view.View;

import org.prirenia.iimm.chat.ui.nearby.UserListActivity;

public class UserListBackListener implements View.OnClickListener{
    public final UserListActivity activity;

    public UserListBackListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
