/*
 * Requests the current user's profile after the user confirms in an ActionSheetDialog whose title
 * is a string resource given by number. The send button puts the access token into a parameter map
 * and requests userInfoUrl. UserInfoCallback handles the reply. The activity's onProfileRequested
 * is then called directly from the click, not from the callback. Title submit and cancel do
 * nothing.
 */
package app.chat.room.listeners;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

import app.chat.group.create.ActionSheetDialog;
import app.chat.ui.DebouncedClickListener;
import app.util.text.TextHelper;

public class ProfileClickListener extends DebouncedClickListener {
    public final RoomInfoActivity activity;

    public ProfileClickListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity, activity.getResources().getString(2131820805), new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onTitleTextSubmit(TextView edittext, String title) {

            }

            @Override
            public void onSendClick(TextView textView) {
                Map<String, String> params = new HashMap<>();
                // The token goes into params through TextHelper.putAndCreate, whose result fills
                // the place where the other listeners pass a new PostRequest.
                TextHelper.configureAndBuild(TextHelper.putAndCreate(params, "access_token", activity.coreManager.selfStatus.accessToken),
                        activity.coreManager.getConfig().userInfoUrl, params)
                        .execute(new UserInfoCallback(activity, User.class));
                // This is called right after execute starts, on the click path, not from
                // UserInfoCallback.
                activity.onProfileRequested();
            }

            @Override
            public void onCancelClick(TextView textView) {

            }
        });
        dialog.show();
    }
}
