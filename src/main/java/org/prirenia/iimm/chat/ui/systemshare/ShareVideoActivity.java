package org.prirenia.iimm.chat.ui.systemshare;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

import app.chat.share.ShareVideoClickListener;
import app.chat.share.ShareVideoDialogListener;
import app.chat.share.ShareVideoSubmitClickListener;
import app.chat.share.ShareVideoUploadCallback;
import app.chat.ui.ConfirmDialog;
import app.chat.ui.ContentConfirmDialog;
import app.chat.util.ChatUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.circle.range.SendVideoActivity;

/**
 * Another app's video (ACTION_SEND, through ShareLifeCircleProxyActivity) posted to the circle:
 * the video moment screen with the shared video picked. Once uploaded it is posted through
 * ShareVideoUploadCallback (msgAdd), and the sent dialog goes back to that app or stays here.
 */
public class ShareVideoActivity extends SendVideoActivity {
    /** Who sees the post, as the circle's range screen numbers it; the screen has no range row, so all do. */
    public int visibleType = 1;
    /** The users the range names, and those reminded; the screen has no row for them. */
    public String lookUsers;
    public String remindPersons;
    /** The uploaded video's sources as JSON, and images (none are picked here). */
    public String videos;
    public String images;
    /** The place the post names; the screen has no location row, so none is sent. */
    public String location;
    public double latitude;
    public double longitude;
    public ConfirmDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_title_left).setOnClickListener(new ShareVideoClickListener(this));
        findViewById(R.id.tv_title_right).setOnClickListener(new ShareVideoSubmitClickListener(this));
        loadingDialog = new ConfirmDialog(this);
        loadingDialog.setContent(getString(R.string.back_to_app), getString(R.string.stay_in_app), new ShareVideoDialogListener(this));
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
        } catch (Exception e) {
            // not a readable video: it stays without a length, and is refused
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The uploaded video is posted once the location permissions are settled; the dialog shows until it is sent. */
    @Override
    public void publish(String videos) {
        this.videos = videos;
        loadingDialog.show();
        UiUtils.checkAndRequestPermissions(this, LOCATION_REQUEST, new ShareVideoUploadCallback(this));
    }

    /** Leaving with a video picked asks first (confirm keeps the screen, cancel closes it, as for a shared file). */
    public void confirmExit() {
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        ContentConfirmDialog dialog = new ContentConfirmDialog(this);
        dialog.setSimpleContent(getString(R.string.app_name), getString(R.string.discard_video_content), new ContentConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                finish();
            }
        });
        dialog.show();
    }
}
