/*
 * Relays a processing job's lifecycle to PreviewxActivity's handler: message 1001 at start and at
 * success, and the progress percentage in between; on success the output path becomes both video
 * and file path.
 */
package app.media.preview;

import org.prirenia.iimm.chat.ui.xrce.PreviewxActivity;

public class PreviewProgressListener implements MediaProcessor.ProcessListener {
    public final PreviewxActivity activity;
    public final String path;

    public PreviewProgressListener(PreviewxActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onStart() {
        this.activity.handler.sendEmptyMessage(1001);
    }

    @Override
    public void onProgress(float progress) {
        // Progress is a fraction: 0.456 becomes 46, while 1.02 (102) and -0.01 (-1) are clamped to
        // 100 and 0.
        int round = Math.round(100.0f * progress);
        if (round > 100) {
            round = 100;
        } else if (round < 0) {
            round = 0;
        }
        this.activity.handler.sendEmptyMessage(round);
    }

    @Override
    public void onSuccess() {
        this.activity.videoPath = this.path;
        this.activity.filePath = this.path;
        this.activity.videoView.currentState = 0;
        this.activity.handler.sendEmptyMessage(1001);
    }
}
