/*
 * Handles a successful avatar upload once. The first call that finds the counter at zero or below
 * increments it, closes the progress dialog and shows a toast. It then clears the avatar cache,
 * reloads the avatar for userId, posts EventAvatarUploadSuccess on the default EventBus and
 * flushes the MessageSender queue. Later calls only log.
 */
package app.chat.ui.listeners;

import de.greenrobot.event.EventBus;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import app.chat.media.AvatarLoader;
import app.chat.media.ProgressDialogs;
import app.xmpp.MessageSender;
import app.chat.util.ChatUtils;
import app.upload.file.UploadResult;
import app.util.ImageUploader;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventAvatarUploadSuccess;
import org.prirenia.iimm.chat.ui.me.BasicInfoEditActivity;

public final class AvatarUploadSuccessListener implements ImageUploader.UploadSuccessListener {
    public final BasicInfoEditActivity activity;
    public final AtomicInteger handledCount;
    public final String userId;

    public AvatarUploadSuccessListener(BasicInfoEditActivity basicInfoEditActivity, AtomicInteger atomicInteger, String userId) {
        this.activity = basicInfoEditActivity;
        this.handledCount = atomicInteger;
        this.userId = userId;
    }

    @Override
    public final void onSuccess(Object result) {
        UploadResult uploadResult = (UploadResult) result;
        Objects.requireNonNull(this.activity);
        ChatUtils.logObject("LogUtils", "uploadImg---头像成功回调");
        // The read and the increment are separate steps, so the guard stops repeat calls that
        // arrive one after another. A second call sees 1 and skips all the work.
        if (this.handledCount.get() <= 0) {
            this.handledCount.getAndIncrement();
            ChatUtils.logObject("LogUtils", "uploadImg----进入应用");
            ProgressDialogs.dismiss();
            ToastUtils.showShortResToastAgain(R.string.avatar_updated_successfully);
            // The cache is cleared before the avatar for userId is loaded again, and the order
            // stays that way.
            AvatarLoader.clearCache();
            AvatarLoader.loadAvatar(userId);
            EventBus.getDefault().post(new EventAvatarUploadSuccess(true));
            MessageSender.flushQueue();
        }
    }
}
