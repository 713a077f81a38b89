package org.prirenia.iimm.chat.ui.systemshare;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

import app.chat.share.ShareVideoClickListener;
import app.chat.ui.ConfirmDialog2;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.circle.range.SendVideoActivity;

/**
 * Another app's video (ACTION_SEND, through ShareLifeCircleProxyActivity) posted to the circle:
 * the video moment screen with the shared video picked.
 */
public class ShareVideoActivity extends SendVideoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_title_left).setOnClickListener(new ShareVideoClickListener(this));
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

    /** Leaving with a video picked asks first (confirm keeps the screen, cancel closes it, as for a shared file). */
    public void confirmExit() {
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setSimpleContent(getString(R.string.app_name), getString(R.string.discard_video_content), new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show();
    }
}
