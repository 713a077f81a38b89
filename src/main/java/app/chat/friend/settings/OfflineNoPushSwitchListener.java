/*
 * Sends the friend's offline-no-push setting to the server whenever the switch changes. The
 * request carries the access token, the user's own ID, the friend ID and the flag. Its reply goes
 * to NoPushToggleCallback together with the new switch state.
 */
package app.chat.friend.settings;

import com.suke.widget.SwitchButton;

import java.util.HashMap;

import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

public class OfflineNoPushSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final PersonSettingActivity activity;

    public OfflineNoPushSwitchListener(PersonSettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The boolean travels as the string "1" for on and "0" for off.
        String offlineNoPushMsg = isChecked ? "1" : "0";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("userId", activity.myUserId);
        params.put("toUserId", activity.friendId);
        params.put("offlineNoPushMsg", offlineNoPushMsg);
        // The progress dialog is shown before the request is sent.
        ProgressDialogs.showProgress(activity);
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().offlineNoPushMsgUrl, params)
                .execute(new NoPushToggleCallback(activity, Void.class, isChecked));
    }
}
