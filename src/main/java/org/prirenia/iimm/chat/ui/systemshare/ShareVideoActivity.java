package org.prirenia.iimm.chat.ui.systemshare;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import java.io.File;

import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.ui.circle.range.SendVideoActivity;

/**
 * Another app's video (ACTION_SEND, through ShareLifeCircleProxyActivity) posted to the circle:
 * the video moment screen with the shared video picked.
 */
public class ShareVideoActivity extends SendVideoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File video = ChatUtils.getFileFromIntent(this, getIntent());
        if (video == null) {
            return;
        }
        videoPath = video.getPath();
        videoText.setText(video.getName());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            videoDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
        } catch (Exception e) {
            // not a readable video: it stays without a length, and is refused
        }
    }
}
