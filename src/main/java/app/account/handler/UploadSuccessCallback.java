/*
 * Finishes registration after an avatar upload succeeds. If its counter is still zero or below, it
 * raises the counter, closes the progress dialog and shows a success toast. It then starts the
 * data download screen with the given index and closes the registration screen.
 */
package app.account.handler;

import app.upload.file.UploadResult;

import java.util.concurrent.atomic.AtomicInteger;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.util.ImageUploader;
import app.util.ToastUtils;

/**
 * 头像上传成功
 */
public final class UploadSuccessCallback implements ImageUploader.UploadSuccessListener {

    public final AtomicInteger counter;
    public final int index;
    public final RegisterUserBasicInfoActivity activity;

    @Override
    public final void onSuccess(Object result) {
        final int index_local = index;
        // The result must be an UploadResult, or this cast throws ClassCastException.
        UploadResult uploadResult = (UploadResult) result;
        ChatUtils.logObject("LogUtils", "uploadImg---头像成功回调");
        // With a count of 0 the first success goes on and leaves 1, so repeated successes on the
        // same counter start the download screen only once.
        if (counter.get() <= 0) {
            counter.getAndIncrement();
            ChatUtils.logObject("LogUtils", "uploadImg----进入应用");
            ProgressDialogs.dismiss();
            ToastUtils.showShortResToastAgain(R.string.upload_avatar_success);
            DataDownloadActivity.startDataDownload(activity.context, index_local);
            activity.finish();
        }
    }

    public UploadSuccessCallback(RegisterUserBasicInfoActivity activity_, AtomicInteger counter_, int index_) {
        activity = activity_;
        counter = counter_;
        index = index_;
    }
}
