/*
 * Hides the preview screen's title bar and control bar, and sets the play button image to the
 * pause icon. It reaches the activity through the playback listener it is given.
 */
package app.video.ui;

import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.video.ChatVideoPreviewActivity;

public final class HideControlsRunnable implements Runnable {
    public final ChatVideoPreviewActivity.PlaybackListener previewHolder;

    public HideControlsRunnable(ChatVideoPreviewActivity.PlaybackListener previewHolder) {
        this.previewHolder = previewHolder;
    }

    @Override
    public final void run() {
        previewHolder.activity.titleLayout.setVisibility(View.GONE);
        previewHolder.activity.controlLayout.setVisibility(View.GONE);
        previewHolder.activity.playButton.setImageResource(R.drawable.ic_video_pause);
    }
}
