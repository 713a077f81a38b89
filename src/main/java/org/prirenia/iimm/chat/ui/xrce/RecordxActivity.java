/*
 * Records a video as a series of clips on a camera view, then joins them, optionally mixes in
 * background music, and opens a preview screen. The record button switches recordState between
 * FLAG_RECORD_INIT and FLAG_RECORD_STARTING. Each start writes a new clip file and adds a
 * VideoClip, and each stop calls stopRecorder and toggleRecordAnimation, which records the end of
 * the segment on the progress bar. Done runs mergeClips, then finishWithMusic, and both finish by
 * sending a message to handler, which hides the loading view and either shows an error or resets
 * the screen and starts PreviewxActivity with the final path. A broadcast receiver registered in
 * initView and removed in onDestroy lets other screens close this one.
 */
package org.prirenia.iimm.chat.ui.xrce;

import VideoHandle.CmdList;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import chat.audio.player.AudioPlayer;
import app.video.ui.FilterPreviewDialog;
import app.util.FileHelper;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.media.preview.RecordMusicSelectListener;
import app.media.preview.RecordProgressListener;
import app.media.preview.SelectMusicDialog;
import media.FfmpegTaskRunner;
import video.MediaDurationHelper;
import ffmpeg.DownloadListener2;
import video.VideoClip;

import com.joe.camera2recorddemo.View.CameraRecordView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.trill.MarqueTextView;

public class RecordxActivity extends BaseActivity implements View.OnClickListener {
    public static final int ZERO = 0;

    /**
     * Values of recordState: 0 means idle and 1 means a clip is being written.
     */
    private static final int FLAG_RECORD_INIT = 0;
    private static final int FLAG_RECORD_STARTING = 1;

    /**
     * Message codes read by handler; they must stay distinct from the literal 1007 that re-enables
     * the record button.
     */
    private static final int MSG_MERGE_COMPLETED = 0x3e9;
    private static final int MSG_MERGE_FAILED = 0x3f0;

    public Xrecprogressbar progressBar;
    public CameraRecordView cameraView;
    public RelativeLayout bottomBar;
    public RecordButton recordButton;
    public FrameLayout loadingView;
    public MarqueTextView tipsView;
    public LinearLayout toolsLayout;
    /**
     * One entry per recorded segment, in recording order, so the last entry is the newest and is
     * the one the delete button removes.
     */
    public List<VideoClip> clips;
    public SelectMusicDialog musicDialog;
    public FilterPreviewDialog menuDialog;
    // Path of the background music
    public String musicPath;
    /**
     * Passed to the preview screen as the "music_name" extra when not empty.
     */
    public String musicName;
    // The path of mp4
    public String outputPath;

    /**
     * Finishes the activity when any broadcast with the action registered in initView arrives.
     */
    public BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RecordxActivity.this.finish();
        }
    };
    public int recordState;
    /**
     * Sets the renderer filter only when the chosen effect differs from the current one, and on
     * dismiss shows the bars that the filter click hid.
     */
    public FilterPreviewDialog.FilterListener menuListener = new FilterPreviewDialog.FilterListener() {
        @Override
        public void onFilterSelected(int effect) {
            CameraRecordView view = cameraView;
            if (view.filter != effect) {
                view.filter = effect;
                view.renderer.filterHelper.setFilter(effect);
            }
        }

        @Override
        public void dismiss() {
            bottomBar.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Set just before the preview is started so that onStop leaves the music playing; onResume
     * clears it again.
     */
    public boolean navigatingAway = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recx);
        View v = findViewById(android.R.id.content);
        // Lets the content view take the system window insets, which works together with the
        // transparent status bar set on the next line.
        if (v != null) v.setFitsSystemWindows(true);
        UiUtils.setTransparentStatusBar(this);
                initView();
    }

    private void initView() {
        progressBar = findViewById(R.id.trill_record_progress);
        cameraView = findViewById(R.id.trill_camera_view);
        bottomBar = findViewById(R.id.trill_bottom_bar);
        recordButton = findViewById(R.id.trill_record_button);
        loadingView = findViewById(R.id.trill_loading);
        tipsView = findViewById(R.id.trill_music_name);
        toolsLayout = findViewById(R.id.trill_music_layout);

        // Every control routes to onClick. Giving loadingView a listener makes it clickable, so
        // while it is shown it takes the taps meant for the controls under it, and onClick has no
        // case for it.
        findViewById(R.id.trill_record_button).setOnClickListener(this);
        findViewById(R.id.trill_filter).setOnClickListener(this);
        findViewById(R.id.trill_switch_camera).setOnClickListener(this);
        findViewById(R.id.trill_record_done).setOnClickListener(this);
        findViewById(R.id.trill_delete_clip).setOnClickListener(this);
        findViewById(R.id.trill_back).setOnClickListener(this);
        findViewById(R.id.trill_beauty).setOnClickListener(this);
        toolsLayout.setOnClickListener(this);
        loadingView.setOnClickListener(this);

        clips = new ArrayList<>();
        menuDialog = new FilterPreviewDialog(this, menuListener);

        // The listener gets the activity itself so that progress events can reach it.
        progressBar.progressListener = new RecordProgressListener(this);
        // The music dialog gets the session token and the list and download URLs from coreManager,
        // which this class inherits.
        musicDialog = new SelectMusicDialog(this, new RecordMusicSelectListener(this), coreManager.selfStatus.accessToken, coreManager.getConfig().musicListUrl, coreManager.getConfig().downloadUrl);

        IntentFilter filter = new IntentFilter();
        filter.addAction("org.prirenia.iimm.chat.action.colse_trill");
        registerReceiver(closeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initView; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(closeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        navigatingAway = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        // 未跳转预览时暂停背景音乐
        if (!navigatingAway) {
            AudioPlayer.getInstance().pause();
        }

        // The recorder is stopped even when nothing is recording. If a clip was running, the state
        // is reset first so that toggleRecordAnimation saves the segment end and plays the stop
        // animation.
        stopRecorder();
        if (recordState == FLAG_RECORD_STARTING) {
            recordState = FLAG_RECORD_INIT;
            toggleRecordAnimation();
        }
        recordState = FLAG_RECORD_INIT;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a merge is running, because the loading view is shown for the
        // whole merge.
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // 返回
            case R.id.trill_back: {
                // Leaves without saving: music is paused, the recorder is stopped, every clip file
                // is deleted, and the activity closes.
                AudioPlayer.getInstance().pause();
                recordState = FLAG_RECORD_INIT;
                toggleRecordAnimation();
                stopRecorder();
                for (int i = clips.size() - 1; i > -1; i--) {
                    String clip = clips.get(i).path;
                    File file = new File(clip);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                finish();
                break;
            }

            // 滤镜
            case R.id.trill_filter: {
                // The bars stay hidden until menuListener.dismiss makes them visible again.
                menuDialog.show();
                bottomBar.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                break;
            }

            // 镜头翻转
            case R.id.trill_switch_camera: {
                CameraRecordView recordView = cameraView;
                // The camera only switches when there is more than one, moving between ids 0 and
                // 1. The current camera is closed before the other is opened, and the recorder is
                // then reopened and the preview restarted on the new camera.
                if (recordView.cameraCount > 1) {
                    recordView.cameraId = recordView.cameraId == 1 ? 0 : 1;
                    recordView.closeCamera();
                    recordView.camera = Camera.open(recordView.cameraId);
                    recordView.recorder.reopen();
                    recordView.startPreview();
                }
                break;
            }

            // 美颜功能
            case R.id.trill_beauty: {
                ToastUtils.showShortToast("暂未开启");
                break;
            }

            case R.id.trill_record_done: {  //录制完成
                mergeClips();
                break;
            }

            // 背景音乐
            case R.id.trill_music_layout: {
                musicDialog.show();
                break;
            }

            // 删除上一段
            case R.id.trill_delete_clip: {
                // Deletes the newest clip's file and removes its entry.
                if (clips.size() > 0) {
                    List<VideoClip> videoClips = clips;
                    File file = new File(videoClips.get(videoClips.size() - 1).path);
                    if (file.exists()) {
                        file.delete();
                    }
                    List<VideoClip> videoClips1 = clips;
                    videoClips1.remove(videoClips1.size() - 1);
                }
                // With no clips left, the music picker is shown again, since toggleRecordAnimation
                // hid it when recording began.
                if (clips.size() == 0) {
                    toolsLayout.setVisibility(View.VISIBLE);
                }
                Xrecprogressbar bar = progressBar;
                List<Integer> segmentEnds = bar.segmentEnds;
                // toggleRecordAnimation inserts each segment end at index 0, so index 0 is the
                // newest. Removing it and moving currentProgress to the new head rewinds the bar.
                // For example, ends [5000, 2000] become [2000] with progress 2000, and an empty
                // list gives progress 0.
                if (segmentEnds != null && segmentEnds.size() > 0) {
                    bar.segmentEnds.remove(0);
                    if (bar.segmentEnds.size() > 0) {
                        bar.currentProgress = bar.segmentEnds.get(0);
                    } else {
                        bar.currentProgress = 0;
                    }
                }
                bar.invalidate();
                int size1 = clips.size();
                break;
            }

            // 拍摄或结束按钮
            case R.id.trill_record_button: {
                // 点击录制
                if (recordState == FLAG_RECORD_INIT) {
                    // A full progress bar refuses any new clip.
                    if (!progressBar.canRecord()) {
                        ToastUtils.showShortToast(getString(R.string.trill_record_full));
                        return;
                    }

                    if (!TextUtils.isEmpty(musicPath)) {
                        AudioPlayer.getInstance().play(musicPath);
                        // Music restarts 1800 units behind the current progress, clamped at zero.
                        // For example, progress 5000 seeks to 3200 and progress 1000 seeks to 0.
                        int currentPro = progressBar.getCurrentPro() - 1800;
                        if (currentPro < 0) {
                            currentPro = 0;
                        }
                        AudioPlayer.getInstance().seekTo(currentPro);
                    }

                    // Each clip gets its own new file path.
                    String clip = FileHelper.createRecordVideoPath();
                    boolean isRecSuccess = false;
                    try {
                        CameraRecordView recordView = cameraView;
                        // The output path must be set before start. state 1 marks the view as
                        // recording. If start throws IOException, the music is paused, the clip is
                        // not added, and the state stays idle.
                        recordView.recorder.outputPath = clip;
                        recordView.recorder.start();
                        recordView.startPreview();
                        recordView.state = 1;
                        isRecSuccess = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        AudioPlayer.getInstance().pause();
                        ToastUtils.showShortToast("录制失败");
                    }

                    if (isRecSuccess) {
                        // The clip is listed and the state changes only after the recorder started
                        // without error.
                        clips.add(new VideoClip(clip));
                        recordState = FLAG_RECORD_STARTING;
                        Xrecprogressbar bar = progressBar;
                        if (bar.canRecord()) {
                            bar.progressAnimator.start();
                        }
                        toggleRecordAnimation();
                    }

                    // 点击停止
                } else if (recordState == FLAG_RECORD_STARTING) {
                    // Stops the running clip. toggleRecordAnimation then saves where the segment
                    // ended on the bar.
                    AudioPlayer.getInstance().pause();
                    stopRecorder();
                    recordState = FLAG_RECORD_INIT;
                    toggleRecordAnimation();
                }
                break;
            }
        }
    }

    /**
     * With no clips it only shows a toast, and a single clip goes straight to finishWithMusic with
     * no joining. Two or more clips are listed in EpVideos/ffmpeg_concat.txt under the app files
     * directory and joined by the ffmpeg concat demuxer. Success passes the joined file to
     * finishWithMusic, and an error sends MSG_MERGE_FAILED.
     */
    public void mergeClips() {
        AudioPlayer.getInstance().stop();
        int size = clips == null ? 0 : clips.size();
        if (size == 0) {
            ToastUtils.showShortToast(getString(R.string.trill_record_none));
            return;
        }

        if (size == 1) {
            loadingView.setVisibility(View.VISIBLE);
            this.finishWithMusic(clips.get(0).path);
            return;
        }

        AudioPlayer.getInstance().stop();
        loadingView.setVisibility(View.VISIBLE);
        int size1 = clips.size();

        final String outputPath = FileHelper.createRecordVideoPath();

        List<VideoClip> clipList = clips;

        DownloadListener2 ffmpegListener = new DownloadListener2() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onError() {
                handler.sendEmptyMessage(MSG_MERGE_FAILED);
            }

            @Override
            public void onSuccess() {
                finishWithMusic(outputPath);
            }
        };

        String strFilePath = getFilesDir().getAbsolutePath() + "/EpVideos/";

        List<String> paths = new ArrayList<>();
        for (VideoClip clip : clipList) {
            paths.add(clip.path);
        }

        String fileCmd = "";
        try {
            File devRoot = new File(strFilePath);
            if (!devRoot.exists()) {
                devRoot.mkdir();
            }
        } catch (Exception e) {
            String error = "" + e;
        }

        try {
            File devRoot = new File(strFilePath + "ffmpeg_concat.txt");
            if (!devRoot.exists()) {
                devRoot.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        String strConcatTxtFilePath = strFilePath + "ffmpeg_concat.txt";


        for (int i = 0; i < paths.size(); i++) {
            // One line per clip in the form the concat demuxer reads, for example "file
            // /path/a.mp4", each ending with CRLF.
            fileCmd = fileCmd + "file " + paths.get(i) + "\r\n";
        }

        try {
            File file = new File(strConcatTxtFilePath);
            // The old list is deleted and recreated so that the file starts empty; the seek to its
            // length is then 0, and the write replaces any list from an earlier merge.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
            file.getParentFile().mkdirs();
            file.createNewFile();
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                raf.write(fileCmd.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            String tmp = "Error on write File:" + e;
            handler.sendEmptyMessage(MSG_MERGE_FAILED);
            return;
        }

        CmdList cmd = new CmdList();
        // -y overwrites the output, -safe 0 allows absolute paths in the list, and -c copy joins
        // the streams without re-encoding.
        cmd.append("ffmpeg").append("-y").append("-f").append("concat").append("-safe").append("0");
        cmd.append("-i").append(strFilePath + "ffmpeg_concat.txt");
        cmd.append("-c").append("copy").append(outputPath);

        long mediaDrution = 0;
        // Sums the clip durations to give the runner a total. The loop stops at the first clip
        // whose duration reads 0, so for durations 3000, 0 and 4000 the total is 3000.
        for (VideoClip batchVideoParams : clipList) {
            long Ms = MediaDurationHelper.getDuration(batchVideoParams.path);
            if (Ms == 0) break;
            mediaDrution += Ms;
        }

        FfmpegTaskRunner.runCommand(cmd, mediaDrution, ffmpegListener);
    }

    /**
     * merge mp4 and music
     */
    public final void finishWithMusic(final String musicOutput) {
        if (TextUtils.isEmpty(musicPath)) {
            this.outputPath = musicOutput;
            handler.sendEmptyMessage(MSG_MERGE_COMPLETED);
            return;
        }

        outputPath = FileHelper.createRecordVideoPath();

        float volume = 0;

        DownloadListener2 ffmpegListener = new DownloadListener2() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onError() {
                outputPath = musicOutput;
                handler.sendEmptyMessage(MSG_MERGE_COMPLETED);
            }

            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(MSG_MERGE_COMPLETED);
            }
        };

        FfmpegTaskRunner.mixMusic(musicOutput, musicPath, outputPath, volume, 1f, ffmpegListener);
    }

    /**
     * Built without a Looper argument, so it uses the looper of the thread that creates the
     * activity. The merge callbacks post here instead of touching views directly. The loading view
     * is hidden for every message, including 1007.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            loadingView.setVisibility(View.GONE);
            switch (msg.what) {

                case MSG_MERGE_FAILED:
                    ToastUtils.showShortToast(getString(R.string.trill_record_merge_failed));
                    break;

                // Sent one second after recording starts, so the button cannot stop a clip that
                // has only just begun.
                case 1007: // 1秒后可以点
                    recordButton.setEnabled(true);
                    break;

                case MSG_MERGE_COMPLETED:
                    // Before the preview opens, the clip list, segment ends and progress are
                    // cleared so that returning starts a new recording. The clip files themselves
                    // are left on disk.
                    String absolutePath = outputPath;

                    // 录制完成播放
                    navigatingAway = true;
                    clips.clear();
                    Xrecprogressbar bar = progressBar;
                    bar.progressAnimator.cancel();
                    bar.segmentEnds.clear();
                    bar.currentProgress = 0;
                    bar.invalidate();
                    toolsLayout.setVisibility(View.VISIBLE);
                    Intent itR = new Intent(RecordxActivity.this, PreviewxActivity.class);
                    itR.putExtra("file_path", absolutePath);
                    if (!TextUtils.isEmpty(musicName)) {
                        itR.putExtra("music_name", musicName);
                    }
                    startActivity(itR);
                    break;
            }
            return false;
        }
    });

    // 结束录制, 释放录制器
    public final boolean stopRecorder() {
        try {
            CameraRecordView recordView = cameraView;
            recordView.recorder.stop();
            recordView.state = 0;
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Callers set recordState first, and this method animates toward that state. Starting disables
     * the button for one second, morphs the button shape in 300 ms, then pulses the stroke from
     * idle to max and back every 1200 ms forever. Stopping cancels that animation and returns
     * every property from its current value to idle in 300 ms.
     */
    public final void toggleRecordAnimation() {
        if (recordState == FLAG_RECORD_STARTING) { //停止状态->录制状态
            recordButton.setEnabled(false);   //1秒后可点击
            handler.sendEmptyMessageDelayed(1007, 1000L);
            RecordButton button = recordButton;
            AnimatorSet stopSet = button.stopAnimatorSet;
            if (stopSet != null && stopSet.isRunning()) {
                button.stopAnimatorSet.cancel();
            }
            AnimatorSet shapeSet = new AnimatorSet();
            shapeSet.playTogether(
                    ObjectAnimator.ofFloat(button, "corner", button.idleCorner, button.recordCorner).setDuration(300L),
                    ObjectAnimator.ofFloat(button, "rectWidth", button.idleRectWidth, button.recordRectWidth).setDuration(300L),
                    ObjectAnimator.ofFloat(button, "circleRadius", button.idleCircleRadius, button.recordCircleRadius).setDuration(300L));
            // 录制中描边宽度循环变化
            float idleStroke = button.idleStrokeWidth;
            ObjectAnimator strokeAnimator = ObjectAnimator.ofFloat(button, "circleStrokeWidth", idleStroke, button.maxStrokeWidth, idleStroke).setDuration(1200L);
            strokeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            button.recordAnimatorSet.playSequentially(shapeSet, strokeAnimator);
            button.recordAnimatorSet.start();
            bottomBar.setVisibility(View.GONE);
            // INVISIBLE keeps the music picker's space in the layout while hiding it.
            toolsLayout.setVisibility(View.INVISIBLE);
            Xrecprogressbar bar = progressBar;
            if (bar.canRecord()) {
                bar.progressAnimator.start();
            }
        } else if (recordState == FLAG_RECORD_INIT) {  //录制状态->停止状态
            RecordButton button = recordButton;
            AnimatorSet recordSet = button.recordAnimatorSet;
            if (recordSet != null && recordSet.isRunning()) {
                button.recordAnimatorSet.cancel();
            }
            ObjectAnimator cornerAnimator = ObjectAnimator.ofFloat(button, "corner", button.corner, button.idleCorner)
                    .setDuration(300L);
            ObjectAnimator widthAnimator = ObjectAnimator.ofFloat(button, "rectWidth", button.rectWidth, button.idleRectWidth)
                    .setDuration(300L);
            ObjectAnimator radiusAnimator = ObjectAnimator.ofFloat(button, "circleRadius", button.circleRadius, button.idleCircleRadius)
                    .setDuration(300L);
            ObjectAnimator strokeAnimator = ObjectAnimator.ofFloat(button, "circleStrokeWidth",
                    button.circleStrokeWidth, button.idleStrokeWidth).setDuration(300L);
            button.stopAnimatorSet.playTogether(cornerAnimator, widthAnimator, radiusAnimator, strokeAnimator);
            button.stopAnimatorSet.start();
            Xrecprogressbar bar = progressBar;
            if (bar.canRecord()) {
                // Saves the segment end at the head of the list only when the bar is not full,
                // which is the order the delete button relies on.
                bar.segmentEnds.add(0, bar.currentProgress);
            }
            bar.progressAnimator.cancel();
            bar.invalidate();
            bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
