/*
 * Opens the image editor on the photo just captured. The captured bitmap is written to a file, and
 * a temp file path for the edited result is created and stored in the activity. The editor is then
 * started for a result with request code 1. If saving returns an empty path, a short failure toast
 * is shown instead.
 */
package app.video.ui;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import me.kareluo.imaging.IMGEditActivity;

import app.util.FileUtils;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.video.VideoRecorderActivity;

import camera.listener.CameraActionListener;

public class ImageEditListener implements CameraActionListener {
    public final VideoRecorderActivity activity;

    public ImageEditListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        String imgPath = FileUtils.saveBitmapToFile(activity.capturedBitmap);
        if (!TextUtils.isEmpty(imgPath)) {
            // The output path is kept on the activity so the result handler can find the edited
            // image once the editor returns.
            activity.photoPath = FileUtils.createTempFile().getAbsolutePath();
            IMGEditActivity.start(activity, Uri.fromFile(new File(imgPath)), activity.photoPath, 1);
        } else {
            ToastUtils.showShortToast("图片编辑失败");
        }
    }
}
