/*
 * Closes the progress dialog and confirms with a toast. It then drops the avatar cache, reloads
 * userId's avatar, shows it in the edit screen's avatarImg, and posts
 * EventAvatarUploadSuccess(true) to EventBus for other subscribers.
 */
package app.chat.ui.listeners;

import de.greenrobot.event.EventBus;

import app.chat.media.AvatarLoader;
import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventAvatarUploadSuccess;
import org.prirenia.iimm.chat.ui.me.BasicInfoEditActivity;

/**
 * The fallback upload (AvatarUploadTask) was accepted: the avatar is loaded afresh everywhere.
 */
public final class AvatarUpdateSuccessRunnable implements Runnable {
    public final BasicInfoEditActivity activity;
    public final String userId;

    public AvatarUpdateSuccessRunnable(BasicInfoEditActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void run() {
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.avatar_updated_successfully);
        // The cache is cleared before the load and display calls, so those two don't start from
        // what was cached.
        AvatarLoader.clearCache();
        AvatarLoader.loadAvatar(userId);
        AvatarLoader.getInstance().displayAvatar(userId, activity.avatarImg, false);
        EventBus.getDefault().post(new EventAvatarUploadSuccess(true));
    }
}
