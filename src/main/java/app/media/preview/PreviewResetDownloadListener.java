/*
 * Reports a download to PreviewxActivity's handler. Progress goes out as a percent message up to
 * 100. Failure restores videoPath from filePath and posts 1006, and success posts 1005.
 */
package app.media.preview;

import org.prirenia.iimm.chat.ui.xrce.PreviewxActivity;

import ffmpeg.DownloadListener2;

public class PreviewResetDownloadListener implements DownloadListener2 {
    public final PreviewxActivity activity;

    public PreviewResetDownloadListener(PreviewxActivity activity) { this.activity = activity; }

    @Override
    public void onError() {
        activity.videoPath = activity.filePath;
        activity.handler.sendEmptyMessage(1006);
    }

    @Override
    public void onProgress(float progress) {
        int percent = Math.round(progress * 100);
        // Only percents of 100 or less are posted. For example, 1.01 rounds to 101 and is skipped.
        if (percent <= 100)
            activity.handler.sendEmptyMessage(percent);
    }

    @Override
    public void onSuccess() {
        // Clears videoView.currentState before signalling success.
        activity.videoView.currentState = 0;
        activity.handler.sendEmptyMessage(1005);
    }
}
