package org.prirenia.iimm.chat.video;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import app.chat.ui.VideoSaveDialog;
import app.video.ui.HideControlsRunnable;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Plays one video full screen, from the "video_file_path" extra (a URL or a local path). Its name
 * above and the play button below hide a while after it starts; a tap shows them again, the button
 * pauses and resumes, and a long press offers to save the video to the album (VideoSaveDialog).
 */
public class ChatVideoPreviewActivity extends BaseActivity {
    /** How long the name and the controls stay after the video starts or is tapped. */
    public static final long CONTROLS_SHOWN_MS = 3000;

    public String videoPath;
    public VideoView videoView;
    public View titleLayout;
    public View controlLayout;
    public ImageView playButton;
    public VideoSaveDialog dialog;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public HideControlsRunnable hideControls;

    /** Hears of a copy being saved (SaveFileRunnable is handed the save dialog's SaveListener). */
    public interface DownloadCallback {
    }

    /** The save dialog's host: this screen, whose video is saved. */
    public static class SaveListener implements VideoSaveDialog.VideoSaveCallback, DownloadCallback {
        public final ChatVideoPreviewActivity activity;

        public SaveListener(ChatVideoPreviewActivity activity) {
            this.activity = activity;
        }
    }

    /** The video has started: the controls go after a while. */
    public static class PlaybackListener implements MediaPlayer.OnPreparedListener {
        public final ChatVideoPreviewActivity activity;

        public PlaybackListener(ChatVideoPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPrepared(MediaPlayer player) {
            activity.showControls();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setup();
        setContentView(R.layout.activity_chat_video_preview);
        videoPath = getIntent().getStringExtra("video_file_path");
        titleLayout = findViewById(R.id.video_preview_title);
        ((TextView) titleLayout).setText(Uri.parse(videoPath).getLastPathSegment());
        controlLayout = findViewById(R.id.video_preview_controls);
        playButton = findViewById(R.id.video_preview_play);
        PlaybackListener playback = new PlaybackListener(this);
        hideControls = new HideControlsRunnable(playback);
        playButton.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                handler.removeCallbacks(hideControls);
                playButton.setImageResource(R.drawable.ic_detail_play);
            } else {
                videoView.start();
                showControls();
            }
        });
        videoView = findViewById(R.id.video_preview_view);
        videoView.setOnPreparedListener(playback);
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setOnClickListener(v -> showControls());
        videoView.setOnLongClickListener(v -> {
            dialog = new VideoSaveDialog(this, new SaveListener(this));
            dialog.show();
            return true;
        });
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();
    }

    /** Shows the name and the controls, and hides them again a while later. */
    public void showControls() {
        titleLayout.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.ic_video_pause);
        handler.removeCallbacks(hideControls);
        handler.postDelayed(hideControls, CONTROLS_SHOWN_MS);
    }

    /** The album's entry for a video saved at that time. */
    public ContentValues createVideoValues(File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        return values;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(hideControls);
        super.onDestroy();
    }
}
