/*
 * Debounced click handler that hands the activity's user to ProgressDialogs.startAddFriend with
 * the user's nickname and id, the literal "-1" and the configured sourceTag.
 */
package app.nearby;

import android.view.View;

import app.chat.media.ProgressDialogs;
import app.chat.ui.DebouncedClickListener;

import org.prirenia.iimm.chat.ui.nearby.UserAddActivity;

public class UserAddSendListener extends DebouncedClickListener {
    public final UserAddActivity activity;

    public UserAddSendListener(UserAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        ProgressDialogs.startAddFriend(activity, activity.user.getNickName(), "-1", activity.coreManager.getConfig().sourceTag, activity.user.getUserId(), null);
    }
}
