/*
 * Closes the progress dialog and toasts upload_avatar_failed; the activity's avatar and image view
 * are left as they were.
 */
package app.chat.ui.listeners;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.BasicInfoEditActivity;

/**
 * The fallback upload reached the server but was refused.
 */
public final class AvatarUploadDoneRunnable implements Runnable {
    public final BasicInfoEditActivity activity;

    public AvatarUploadDoneRunnable(BasicInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.upload_avatar_failed);
    }
}
