/*
 * Reports a download's progress and outcome to PreviewxActivity through its handler. Progress goes
 * out as a percent message from 0 to 100, and failure posts 1010. Success first points the
 * activity's videoPath at the downloaded file and resets the video view state, then posts 1009.
 */
package app.media.preview;

import org.prirenia.iimm.chat.ui.xrce.PreviewxActivity;

import ffmpeg.DownloadListener2;

/**
 * Download listener that also resets videoView.currentState on success.
 */
public class PreviewDownloadListener implements DownloadListener2 {
    public final PreviewxActivity activity;
    public final String downloadPath;

    public PreviewDownloadListener(PreviewxActivity activity, String downloadPath) {
        this.activity = activity;
        this.downloadPath = downloadPath;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1010);
        String title = activity.tag;
    }

    @Override
    public void onProgress(float progress) {
        // Clamping keeps progress messages within 0..100, below the codes this listener posts. For
        // example, 1.2 gives 120 and clamps to 100, and -0.01 rounds to -1 and clamps to 0.
        int percent = Math.round(progress * 100);
        percent = Math.min(percent, 100);
        percent = Math.max(percent, 0);
        activity.handler.sendEmptyMessage(percent);
    }

    @Override
    public void onSuccess() {
        activity.videoPath = downloadPath;
        activity.videoView.currentState = 0;
        activity.handler.sendEmptyMessage(1009);
        String title = activity.tag;
    }
}
