/*
 * Passes a download's outcome to PreviewxActivity's handler. Progress posts percents below 100,
 * and failure posts 1004. Success points videoPath at downloadPath, then posts 1003.
 */
package app.media.preview;

import org.prirenia.iimm.chat.ui.xrce.PreviewxActivity;

import ffmpeg.DownloadListener2;

public class VideoDownloadListener implements DownloadListener2 {
    public final PreviewxActivity activity;
    public final String downloadPath;

    public VideoDownloadListener(PreviewxActivity activity, String downloadPath) {
        this.activity = activity;
        this.downloadPath = downloadPath;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1004);
        String title = activity.tag;
    }

    @Override
    public void onProgress(float progress) {
        int percent = Math.round(progress * 100);
        // A percent of 100 or more is not posted, so progress messages stop at 99. For example,
        // 0.996 rounds to 100 and is skipped.
        if (percent < 100)
            activity.handler.sendEmptyMessage(percent);
        String title = activity.tag;
    }

    @Override
    public void onSuccess() {
        activity.videoPath = downloadPath;
        activity.handler.sendEmptyMessage(1003);
        String title = activity.tag;
    }
}
