/*
 * Fallback for a failed avatar upload on the basic-info registration screen. While the counter is
 * still zero or below, an error raises it and retries the upload through the activity's own server
 * path with the same index.
 */
package app.account.handler;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

import app.chat.util.ChatUtils;
import app.util.ImageUploader;

public final class UploadErrorCallback implements ImageUploader.UploadErrorListener {

    public final AtomicInteger callbackCount;
    public final int index;
    public final File file;
    public final RegisterUserBasicInfoActivity activity;


    @Override
    public final void error(String msg) {
        int index_local = index;
        ChatUtils.logObject("LogUtils", "uploadImg---头像错误回调");
        // Starting from 0, the first error passes this check and raises the count to 1, so any
        // later error on the same counter is ignored.
        if (callbackCount.get() <= 0) {
            ChatUtils.logObject("LogUtils", "uploadImg----选用服务器上传");
            callbackCount.getAndIncrement();
            activity.uploadAvatarToServer( index_local);
        }
    }

    public UploadErrorCallback(RegisterUserBasicInfoActivity activity_, AtomicInteger callbackCount_, int index_, File file_) {
        activity = activity_;
        callbackCount = callbackCount_;
        index = index_;
        file = file_;
    }
}
