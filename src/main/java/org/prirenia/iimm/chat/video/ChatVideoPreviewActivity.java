package org.prirenia.iimm.chat.video;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Plays one video full screen, from the "video_file_path" extra (a URL or a local path).
 */
public class ChatVideoPreviewActivity extends BaseActivity {
    public String videoPath;
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setup();
        videoPath = getIntent().getStringExtra("video_file_path");
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.start();
    }
}
