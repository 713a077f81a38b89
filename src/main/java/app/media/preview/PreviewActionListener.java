/*
 * Follows a media processing job started from PreviewxActivity for a clip with a cover, artist and
 * name. When the job starts, these values go to a FrameThumbnailTask run in the background. On
 * success, the cover becomes the activity's thumbFormat, the video view's state is reset and
 * message 1013 is posted to the activity's handler.
 */
package app.media.preview;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.xrce.PreviewxActivity;

public class PreviewActionListener implements MediaProcessor.ProcessListener {
    public final PreviewxActivity activity;
    public final String cover;
    public final String artist;
    public final String name;

    public PreviewActionListener(PreviewxActivity activity, String cover, String artist, String name) {
        this.activity = activity;
        this.cover = cover;
        this.artist = artist;
        this.name = name;
    }

    @Override
    public void onStart() {
        int zeroValue = PreviewxActivity.ZERO_VALUE;
        String tag = this.activity.tag;
        this.activity.videoView.getDuration();
        AsyncRunner.runInBackground(this, new FrameThumbnailTask(
                this,
                this.artist,
                this.name,
                this.cover
        ));
    }

    @Override
    public void onProgress(float progress) {
        int zeroValue = PreviewxActivity.ZERO_VALUE;
        String tag = this.activity.tag;
    }

    @Override
    public void onSuccess() {
        this.activity.thumbFormat = this.cover;
        this.activity.videoView.currentState = 0;
        this.activity.handler.sendEmptyMessage(1013);
        String tag = this.activity.tag;
    }

}
