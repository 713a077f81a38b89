package app.account.profile;

import app.chat.util.ChatUtils;
import app.ui.base.AppSession;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.User;

/**
 * Spreads a freshly loaded profile of the logged-in user through the app.
 */
public class ProfileUpdater {

    /**
     * The session serves the new profile from now on, and crash reports name this user.
     */
    public static void onUserUpdated(User user) {
        if (user == null) {
            return;
        }
        AppSession.getInstance(MyApplication.instance).user = user;
        ChatUtils.setCrashUserData("userId", user.getUserId());
        ChatUtils.setCrashUserData("nickName", user.getNickName());
    }
}
