/*
 * Restarts the recorder activity's video view whenever playback completes, so the recorded clip
 * preview loops until it is stopped.
 */
package app.video.ui;

import android.media.MediaPlayer;

import org.prirenia.iimm.chat.video.VideoRecorderActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoRecorderActivity activity;

    public VideoCompletionListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCompletion(MediaPlayer player) {
        activity.videoView.start();
    }
}
