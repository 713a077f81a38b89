/*
 * Bottom-sheet dialog with one save entry that copies the previewed video of a
 * ChatVideoPreviewActivity into the save directory and adds it to the media store. On click it
 * takes the callback as that activity's SaveListener and builds the target path from the last
 * segment of videoPath, or from a timestamp. A path starting with "http" is downloaded by a
 * MultiThreadDownloader; any other path is copied by a SaveFileRunnable queued on UploadExecutor.
 * An existing target file is not copied again, and a toast says so. Each click ends by dismissing
 * the activity's dialog field.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.util.Objects;

import app.util.FileUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.UploadExecutor;
import app.util.text.TextHelper;
import app.video.MultiThreadDownloader;
import app.video.ui.SaveFileRunnable;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.video.ChatVideoPreviewActivity;

public class VideoSaveDialog extends Dialog implements View.OnClickListener {
    public TextView saveView;
    /**
     * Must be a ChatVideoPreviewActivity.SaveListener by the time the save view is clicked; the
     * cast in onClick throws otherwise.
     */
    public VideoSaveCallback callback;

    public interface VideoSaveCallback {
    }

    public VideoSaveDialog(Context ctx, VideoSaveCallback callback) {
        super(ctx, R.style.BaseDialog);
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sava_video);
        setCanceledOnTouchOutside(true);
        saveView = findViewById(R.id.tv1);
        saveView.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = UiUtils.getScreenWidth(getContext());
        window.setAttributes(wl);
        // 设置显示位置
        getWindow().setGravity(Gravity.BOTTOM);
        // 设置显示动画
        getWindow().setWindowAnimations(R.style.MyDialogAnimBottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                VideoSaveCallback callback = this.callback;
                ChatVideoPreviewActivity.SaveListener listener = (ChatVideoPreviewActivity.SaveListener) callback;
                // A null callback fails here with a NullPointerException before anything is saved.
                Objects.requireNonNull(listener);
                String filename = FileUtils.getSaveDir() + File.separator;
                String videoPath = listener.activity.videoPath;
                if (TextUtils.isEmpty(videoPath)) {
                    filename += TextHelper.buildTimestamp(new StringBuilder(), "");
                } else {
                    // The name is taken after the last slash: "/sdcard/a/clip.mp4" gives index 10
                    // and "clip.mp4". A path ending in "/" gives an index equal to the length, so
                    // a timestamp is used instead. A path with no slash gives index 0 and the
                    // whole path.
                    int index = videoPath.lastIndexOf("/") + 1;
                    if (index == videoPath.length()) {
                        filename += TextHelper.buildTimestamp(new StringBuilder(), "");
                    } else {
                        filename += videoPath.substring(index);
                    }
                }
                // 判断是否为远程视频
                if (listener.activity.videoPath.startsWith("http")) {
                    File file = new File(filename);
                    if (!file.exists()) {
                        // The album entry, the scan and the toast follow the finished download;
                        // a failed one says so and leaves no file.
                        MultiThreadDownloader dl = new MultiThreadDownloader(listener.activity.videoPath, 2, filename) {
                            @Override
                            public void run() {
                                super.run();
                                // complete is checked only after super.run() has returned.
                                if (!complete) {
                                    ToastUtils.showShortToast("视频保存失败");
                                    return;
                                }
                                // 保存相册
                                ContentResolver resolver = listener.activity.getContentResolver();
                                ContentValues values = listener.activity.createVideoValues(file, System.currentTimeMillis());
                                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                // 让媒体库程序扫描该视频文件
                                FileUtils.scanFile(file);
                                ToastUtils.showShortToast("视频已保存到相册");
                            }
                        };
                        // The dialog is dismissed right after start() returns.
                        dl.start();
                    } else {
                        ToastUtils.showShortToast("视频已存在");
                    }
                } else {
                    File src = new File(listener.activity.videoPath);
                    File dst = new File(filename);
                    if (!dst.exists()) {
                        // The copy runs later on UploadExecutor; this thread goes on at once to
                        // the toast and to the media store entry below.
                        UploadExecutor.executor.execute(new SaveFileRunnable(listener, src, filename));
                        ToastUtils.showShortToast("视频已保存到相册");
                    } else {
                        ToastUtils.showShortToast("视频已存在");
                    }
                    // Runs whether or not dst already existed, so every click on a local video
                    // inserts a media store entry for dst.
                    ContentResolver resolver = listener.activity.getContentResolver();
                    ContentValues values = listener.activity.createVideoValues(dst, System.currentTimeMillis());
                    resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    FileUtils.scanFile(dst);
                }
               // Closes the activity's dialog field in both branches, after the download has been
               // started or the copy has been queued.
               listener.activity.dialog.dismiss();
                break;
            default:
                break;
        }

    }
}
