/*
 * On any change of the switch, fetches the current user's profile with the access token and hands
 * the reply to VipCheckCallback, which decides the blacklist action. The new checked state is not
 * used; the action follows activity.isInBlacklist instead.
 */
package app.chat.friend.settings;

import com.suke.widget.SwitchButton;

import java.util.HashMap;
import app.net.request.PostRequest;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

public class VipSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final PersonSettingActivity activity;

    public VipSwitchListener(PersonSettingActivity c) {
        activity = c;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        TextHelper.configureAndBuild(new PostRequest(),
                activity.coreManager.getConfig().userGetUrl, params)
                .execute(new VipCheckCallback(activity, User.class));
    }
}
