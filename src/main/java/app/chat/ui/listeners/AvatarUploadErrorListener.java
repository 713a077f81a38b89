/*
 * Handles an avatar upload error by re-sending the same file through the activity's server upload,
 * unless the counter shows a success was already handled. The counter is only read here, never
 * changed.
 */
package app.chat.ui.listeners;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import app.chat.util.ChatUtils;
import app.util.ImageUploader;

import org.prirenia.iimm.chat.ui.me.BasicInfoEditActivity;

public final class AvatarUploadErrorListener implements ImageUploader.UploadErrorListener {
    public final BasicInfoEditActivity activity;
    public final AtomicInteger handledCount;
    public final File file;

    public AvatarUploadErrorListener(BasicInfoEditActivity basicInfoEditActivity, AtomicInteger atomicInteger, File file) {
        this.activity = basicInfoEditActivity;
        this.handledCount = atomicInteger;
        this.file = file;
    }

    @Override
    public final void error(String message) {
        Objects.requireNonNull(this.activity);
        ChatUtils.logObject("LogUtils", "uploadImg---头像错误回调");
        // A count of 0 or below means no success has been handled yet, so the file goes to
        // uploadToServer; with a count of 1 the error is only logged.
        if (this.handledCount.get() <= 0) {
            ChatUtils.logObject("LogUtils", "uploadImg----选用服务器上传");
            this.activity.uploadToServer(file);
        }
    }
}
