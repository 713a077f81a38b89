/*
 * Sends the blacklist request for one friend after the user confirms the dialog. The activity
 * supplies the session token, the config's addBlacklistUrl and the progress dialog, and
 * BlacklistCallback receives the reply together with the friend.
 */
package app.chat.friend.settings;

import java.util.HashMap;

import app.chat.media.ProgressDialogs;
import app.chat.ui.ContentConfirmDialog;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

/**
 * ブラック登録の確認ダイアログのリスナー
 */
public class BlacklistConfirmListener implements ContentConfirmDialog.ConfirmDialogListener {
    public final PersonSettingActivity activity;
    public final Friend friend;

    public BlacklistConfirmListener(PersonSettingActivity settingActivity, Friend blockedFriend) {
        activity = settingActivity;
        friend = blockedFriend;
    }

    /**
     * Runs only after confirmation. Blocks the friend captured when the dialog was built;
     * AddBlacklistCallback handles the result.
     */
    @Override
    public void onConfirm() {
        HashMap<String, String> params = new HashMap<>();
        // The token and the friend's user id are the only two form fields sent.
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("toUserId", friend.getUserId());
        // The progress dialog is shown before the request is queued, so it is already on screen
        // when the request goes out.
        ProgressDialogs.showProgress(activity);
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().addBlacklistUrl, params)
                .execute(new BlacklistCallback(activity, Void.class, friend));
    }


    /**
     * Cancelling sends nothing and leaves the blacklist unchanged.
     */
    @Override
    public void onCancel() {

    }
}
