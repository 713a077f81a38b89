/*
 * Extracts eight evenly spaced frames from the video at videoPath with MediaMetadataRetriever.
 * Each frame is written as a JPEG under FileHelper's base directory, named after the video's file
 * name. After the loop it hands resultPath to the preview activity as thumbFormat, resets the
 * video view state and posts message 1013 to the activity handler. The clip duration is read from
 * the activity's video view on each frame, so that view must already report its duration when
 * apply runs.
 */
package app.media.preview;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.AsyncRunner;
import app.util.FileHelper;

import org.prirenia.iimm.chat.ui.xrce.PreviewxActivity;

/**
 * 视频文件截取若干帧画面
 */
public final class FrameThumbnailTask implements AsyncRunner.ResultCallback {

    public final PreviewActionListener owner;
    public final String videoPath;
    public final String outputDir;
    public final String resultPath;
    /**
     * The second argument becomes the video to sample, the third the directory made before
     * writing, and the fourth the path handed to the activity.
     */
    public FrameThumbnailTask(PreviewActionListener owner, String appCacheThumbs, String appCachePath, String appCachePathCopy) {
        this.owner = owner;
        this.videoPath = appCacheThumbs;
        this.outputDir = appCachePath;
        this.resultPath = appCachePathCopy;
    }

    @Override
    public final void apply(Object target) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        int next;
        // 按时长均分截取 8 帧，依次保存为 _thumb001.jpg ~ _thumb008.jpg
        for (int i = 0; i < 8; i = next) {
            // getFrameAtTime takes microseconds, hence the multiply by 1000. For an 8000 ms clip,
            // i=0 gives 0 ms and i=7 gives 7000 ms.
            Bitmap frame = retriever.getFrameAtTime(owner.activity.videoView.getDuration() * 1000L * i / 8);
            next = i + 1;
            String thumbPath;
            if (TextUtils.isEmpty(videoPath)) {
                thumbPath = null;
            } else {
                // The base name is the text before the first dot of the last path segment. For
                // example, /sdcard/a/clip.mp4 gives clip, and frames land in clip_thumb001.jpg and
                // onward.
                String[] parts = videoPath.substring(videoPath.lastIndexOf("/") + 1).split("\\.");
                thumbPath = FileHelper.getBaseDir() + parts[0] + "_thumb00" + next + ".jpg";
            }
            // mkdir creates only the last directory level, not missing parents.
            File dir = new File(outputDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(thumbPath);
            try {
            // A failed write is printed, and the loop goes on to the next frame.
            try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
                frame.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
            file.getAbsolutePath();
            // The retriever is released after the eighth frame, its last use.
            if (i == 7) {
                retriever.release();
            }
        }
        // Results are published only after all eight frames have been attempted.
        PreviewxActivity activity = owner.activity;
        activity.thumbFormat = resultPath;
        activity.videoView.currentState = 0;
        activity.handler.sendEmptyMessage(1013);
        String title = owner.activity.tag;
    }
}
