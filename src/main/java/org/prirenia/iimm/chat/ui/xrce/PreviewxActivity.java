/*
 * Plays the recorded video named by the "file_path" extra and gives controls to toggle speed and
 * volume bars, open music and cover dialogs, and re-encode the clip with FFmpeg. Most UI work runs
 * through one Handler: the named codes 1001 to 1016 each trigger one action, and any other code is
 * shown as a progress percentage. Helper listeners are given this activity so they can reach its
 * public fields. Message 1003 picks or builds a thumbnail and hands the video to ReleasexActivity.
 * A broadcast receiver, registered in onCreate and removed in onDestroy, closes the screen.
 */
package org.prirenia.iimm.chat.ui.xrce;

import Jni.FFmpegCmd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoViewbyXuan;

import java.io.File;

import app.chat.media.AvatarLoader;
import app.media.preview.PreviewCoverBarListener;
import app.media.preview.PreviewMusicSelectListener;
import app.media.preview.PreviewPlayerListener;
import app.media.preview.PreviewSpeedListener;
import app.media.preview.PreviewVolumeListener;
import app.media.preview.SelectCoverDialog;
import app.media.preview.SelectMusicDialog;
import app.media.preview.VideoDownloadListener;
import app.util.FileHelper;
import app.util.ToastUtils;
import app.chat.util.ChatUtils;
import app.util.text.TextHelper;
import video.MediaDurationHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.trill.MarqueTextView;
import org.prirenia.iimm.chat.ui.trill.ReleasexActivity;

public class PreviewxActivity extends BaseActivity implements View.OnClickListener {
    public static final int ZERO_VALUE = 0;
    // 视频播放控件
    public JCVideoViewbyXuan videoView;
    public TextView percentText;
    public String progressLabel;
    public String filePath;
    public String videoPath;
    public String musicId;
    public String thumbPath;
    public String thumbFormat;
    public String extraText;
    public String musicName;
    public Xspeedbar speedBar;
    public Xvolumebar volumeBar;
    public LinearLayout progressLayout;   // 进度条布局
    public SelectMusicDialog shareDialog;
    public SelectCoverDialog coverDialog;
    /**
     * Handler message codes; every one is above 100, so after its case runs the handler also hides
     * the progress layout.
     */
    private static final int FAIL_VALUE = 1001;
    private static final int ERROR_VALUE = 1003;
    private static final int ERROR_VALUE2 = 1004;
    private static final int ERROR_VALUE3 = 1005;
    private static final int CLOSE_VALUE1 = 1006;
    private static final int ACTION_COVER = 1013;
    private static final int ACTION_CUT = 1016;
    private static final int COVER_CLICK_VALUE = 1014;
    /**
     * Set only by an ACTION_COVER message in the shown code; it starts at 0, so the cover button
     * does nothing until such a message has arrived.
     */
    public int lastAction;
    public Xpreprogressbar preProgressBar;
    private static final int COVER_SELECT_DONE = 1010;
    private static final int LOAD_COVER_DONE = 1009;
    public MarqueTextView titleText;
    public ImageView avatarView;
    public ImageView coverView;
    /**
     * Finishes this screen when the close broadcast registered in onCreate arrives.
     */
    public BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Returning false lets the Handler also run its own handleMessage after this callback.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case FAIL_VALUE: {
                    videoView.play(videoPath);
                    break;
                }
                case ERROR_VALUE3:
                case LOAD_COVER_DONE: {
                    videoView.play(videoPath);
                    break;
                }
                // Stops the player, makes sure a thumbnail path exists, then opens the release
                // screen.
                case ERROR_VALUE: {
                    // This local shadows the field, so the rest of this case reads one fixed
                    // value.
                    String videoPath = PreviewxActivity.this.videoPath;
                    videoView.pause();
                    videoView.release();
                    // A thumbPath that is already set is kept; otherwise a numbered cover pattern
                    // is used if one exists, and a frame is pulled from the video only as a last
                    // resort.
                    if (TextUtils.isEmpty(thumbPath)) {
                        if (TextUtils.isEmpty(thumbFormat)) {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            Bitmap firstTime;
                            try {
                                retriever.setDataSource(videoPath);
                                // The time is in microseconds, so 50 asks for the sync frame
                                // nearest the start, in effect the first keyframe.
                                firstTime = retriever.getFrameAtTime(50, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            } finally {
                                try {
                                    retriever.release();
                                } catch (Exception ignored) {
                                }
                            }
                            // Reset first so a null frame or a failed save leaves an empty path
                            // rather than a stale one.
                            thumbPath = "";
                            if (firstTime != null) {
                                // For "/sdcard/rec/abc.mp4" the name is "abc.mp4" and nName[0] is
                                // "abc", so the path is built from the base directory, "abc" and
                                // "_thumb.jpg"; a name like "a.b.mp4" keeps only "a".
                                String name = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                                String[] nName = name.split("\\.");
                                thumbPath = TextHelper.buildTwoStrings(new StringBuilder().append(FileHelper.getBaseDir()), nName[0], "_thumb.jpg");
                                if (!ChatUtils.saveBitmapToFile(firstTime, thumbPath)) {
                                    thumbPath = "";
                                }
                            }
                        } else {
                            // Fills the pattern with 1, e.g. "cover_%d.jpg" becomes "cover_1.jpg".
                            thumbPath = String.format(thumbFormat, 1);
                        }
                    }
                    Intent intent = new Intent(PreviewxActivity.this, ReleasexActivity.class);
                    long length = videoView.getDuration();
                    intent.putExtra("video_path", videoPath);
                    intent.putExtra("video_length", length);
                    intent.putExtra("video_thumb", PreviewxActivity.this.thumbPath);
                    // The music id is passed only when one was chosen, so ReleasexActivity sees no
                    // extra otherwise.
                    if (!TextUtils.isEmpty(musicId)) {
                        intent.putExtra("music_id", musicId);
                    }
                    startActivity(intent);
                    // Finishing means Back from the release screen does not return to this
                    // preview.
                    finish();
                    break;
                }
                case ERROR_VALUE2: {
                    ToastUtils.showShortToast(getString(R.string.upload_error3));
                    break;
                }
                case COVER_CLICK_VALUE: {
                    findViewById(R.id.xre_cover).setVisibility(View.GONE);
                    break;
                }
                case CLOSE_VALUE1: {
                    ToastUtils.showShortToast(PreviewxActivity.this.getString(R.string.opt_error1));
                    break;
                }
                // The dialog opens only on the second and later ACTION_COVER messages; the first
                // one only records the action. It runs the same steps as a tap on the cover
                // button.
                case ACTION_COVER: {
                    if (lastAction == ACTION_COVER) {
                        coverDialog.show();
                        coverDialog.coverBar.setCoverBackground(thumbFormat);
                        videoView.pauseVideo();
                        coverView.setVisibility(View.VISIBLE);
                    }
                    lastAction = ACTION_COVER;
                    break;
                }
                case COVER_SELECT_DONE: {
                    ToastUtils.showShortToast(PreviewxActivity.this.getString(R.string.opt_error1));
                    break;
                }
                // Any code without a case is a percentage: with label "Encoding", what=42 shows
                // "Encoding 42%".
                default: {
                    percentText.setText(progressLabel + " " + msg.what + "%");
                    break;
                }
            }
            // 100 itself keeps the layout visible; only codes above 100, meaning the named
            // actions, hide it.
            if (msg.what > 100) {
                showProgress(false, "");
            }
            return false;
        }
    });

    /**
     * INVISIBLE keeps the layout's space in place; the saved label is reused by the handler's
     * percentage branch.
     */
    public void showProgress(boolean show, String label) {
        progressLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show) {
            progressLabel = label;
            TextHelper.setConcatenatedText(label, " 0%", percentText);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress layout shows, so the screen can't close mid-encode.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.xre_done_btn: {
                finish();
                break;
            }
            case R.id.xre_next: {
                shareDialog.show();
                break;
            }
            case R.id.xre_cover: {
                int action = lastAction;
                if (action == ACTION_COVER) {
                    coverDialog.show();
                    coverDialog.coverBar.setCoverBackground(thumbFormat);
                    videoView.pauseVideo();
                    coverView.setVisibility(View.VISIBLE);
                } else {
                    if (action == ACTION_CUT) {
                        ToastUtils.showShortToast(getString(R.string.record_cut_finish));
                    }
                }
                break;
            }
            // The speed and volume bars are exclusive: opening one always hides the other.
            case R.id.xre_video_speed: {
                volumeBar.setVisibility(View.GONE);
                speedBar.setVisibility(speedBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.xre_embellish: {
                speedBar.setVisibility(View.GONE);
                volumeBar.setVisibility(volumeBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.xre_cover_text: {
                ToastUtils.showShortToast("功能开发开发中");
                break;
            }
            case R.id.xre_editxv_track: {
                // Shows the progress layout before starting so that Back is blocked during the
                // encode.
                showProgress(true, getString(R.string.trackbylayer));
                String filePath = FileHelper.createRecordVideoPath();
                String filmurl = videoPath;
                // Re-encodes to H.264 (CRF 30, superfast preset) with AAC audio at 128k, 44.1 kHz,
                // two channels, and -y overwrites the fresh output path. The source duration is
                // passed so progress can be worked out, and the listener receives the output path.
                FFmpegCmd.exec(new String[]{"ffmpeg", "-i", filmurl, "-c:v", "libx264", "-crf", "30", "-preset", "superfast", "-c:a", "aac", "-b:a", "128k", "-ar", "44100", "-ac", "2", "-y", filePath}, MediaDurationHelper.getDuration(filmurl), new VideoDownloadListener(this, filePath));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xrec_preview_layout);
        filePath = getIntent().getStringExtra("file_path");
        musicName = getIntent().getStringExtra("music_name");
        musicId = getIntent().getStringExtra("music_id");
        // The handler replays videoPath, so assigning that field later changes what the replay
        // cases play.
        videoPath = filePath;
        boolean exists = new File(filePath).exists();
        videoView = findViewById(R.id.xrece_video_view);
        progressLayout = findViewById(R.id.editxv_progress_layout);
        percentText = findViewById(R.id.xre_percent);
        RelativeLayout speedLayout = findViewById(R.id.xre_speed_layout);
        RelativeLayout volumeLayout = findViewById(R.id.xre_volume_layout);
        speedBar = findViewById(R.id.xre_speedbar);
        titleText = findViewById(R.id.xre_music_name_text);
        volumeBar = findViewById(R.id.xre_volumebar);
        coverView = findViewById(R.id.xre_cover_img);
        coverView.setVisibility(View.GONE);
        preProgressBar = findViewById(R.id.xrece_progress_bar);
        // The player callback is attached before play at the end of onCreate so it receives the
        // first playback events.
        videoView.callback = new PreviewPlayerListener(this);
        avatarView = findViewById(R.id.xre_avatar);
        AvatarLoader.getInstance().displayAvatar(coreManager.user.getUserId(), avatarView, true);
        // 设置事件监听
        findViewById(R.id.xre_next).setOnClickListener(this);
        findViewById(R.id.xre_embellish).setOnClickListener(this);
        findViewById(R.id.xre_video_speed).setOnClickListener(this);
        findViewById(R.id.xre_cover).setOnClickListener(this);
        findViewById(R.id.xre_cover_text).setOnClickListener(this);
        findViewById(R.id.xre_done_btn).setOnClickListener(this);
        findViewById(R.id.xre_editxv_track).setOnClickListener(this);
        // With a click listener the overlay takes touches, and onClick's default branch ignores
        // them, so views beneath it can't be tapped during progress.
        progressLayout.setOnClickListener(this);
        videoView.play(filePath);
        String title = getString(R.string.default_title);
        titleText.setText(TextUtils.isEmpty(musicName) ? title : musicName);
        speedBar.listener = new PreviewSpeedListener(this);
        volumeBar.listener = new PreviewVolumeListener(this);
        // The music dialog takes the user's access token and the configured music list and
        // download URLs.
        shareDialog = new SelectMusicDialog(this, new PreviewMusicSelectListener(this),
                coreManager.selfStatus.accessToken, coreManager.getConfig().musicListUrl,
                coreManager.getConfig().downloadUrl);
        // 封面选择对话框
        coverDialog = new SelectCoverDialog(this, new PreviewCoverBarListener(this));
        // 视频效果布局
        volumeBar.setVisibility(View.GONE);
        speedBar.setVisibility(View.GONE);
        // 注册关闭界面广播
        IntentFilter filter = new IntentFilter();
        // Must match the action that other screens send to close this flow.
        filter.addAction("org.prirenia.iimm.chat.action.colse_trill");
        registerReceiver(closeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would leak with the
        // activity.
        unregisterReceiver(closeReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Pauses playback when the screen leaves the foreground; the null check covers a pause
            // before the view is found.
            videoView.pause();
        }
    }
}
