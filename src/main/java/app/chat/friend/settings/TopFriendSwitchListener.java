/*
 * Pins or unpins the friend in the local friend table when the switch changes. Pinning stores the
 * friend's timeSend value through updateTopFriend, and unpinning calls resetTopFriend. No server
 * request is made here.
 */
package app.chat.friend.settings;

import com.suke.widget.SwitchButton;

import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

public class TopFriendSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final PersonSettingActivity activity;

    public TopFriendSwitchListener(PersonSettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (isChecked) {
            FriendDao.getInstance().updateTopFriend(activity.friendId, activity.friend.getTimeSend());
        } else {
            FriendDao.getInstance().resetTopFriend(activity.friendId);
        }
    }
}
