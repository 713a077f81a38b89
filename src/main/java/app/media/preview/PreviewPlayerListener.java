/*
 * Drives the preview progress bar from video player events. Pausing stops the bar, completion
 * zeroes it, and preparing restarts a 20 ms timer sized to the clip's duration. On the first
 * prepared event it also starts an ffmpeg job that samples about eight frames from the clip as
 * JPEG thumbnails. The activity's lastAction guards that job: it runs only while lastAction is 0,
 * which is then set to 1016 so later prepared events skip it. The job's listener wraps
 * PreviewActionListener with the thumbnail pattern, source path and output base.
 */
package app.media.preview;

import Jni.FFmpegCmd;

import android.text.TextUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoViewbyXuan;

import java.util.Timer;

import app.util.FileHelper;
import ffmpeg.FFmpegExecListener;
import app.util.text.TextHelper;
import app.video.PlayerCallback;

import org.prirenia.iimm.chat.ui.xrce.PreviewxActivity;
import org.prirenia.iimm.chat.ui.xrce.Xpreprogressbar;

/**
 * 播放回调：驱动预览进度条，首次准备完成时用 ffmpeg 截取缩略图
 */
 public class PreviewPlayerListener implements PlayerCallback {
    public final PreviewxActivity activity;

    public PreviewPlayerListener(PreviewxActivity activity) { this.activity = activity; }

    @Override
    public void onStart() { }

    @Override
    public void onPause() {activity.preProgressBar.stop(); }

    @Override
    public void onError() { }

    @Override
    public void onCompletion() {
        Xpreprogressbar bar = activity.preProgressBar;
        bar.progress = 0.0F;
        bar.invalidate(); }

    @Override
     public void onPrepared() {
         long dur = activity.videoView.getDuration();
         JCVideoViewbyXuan videoView = activity.videoView;
         // When videoView.currentState is 5 the bar keeps its progress; otherwise it restarts from 0. Both
         // branches tick every 20 ms.
         if (videoView.currentState == 5) {
             Xpreprogressbar bar = activity.preProgressBar;
             bar.maxProgress = videoView.getDuration();
             // stop is called before a new Timer and ProgressTask replace the bar's fields.
             bar.stop();
             bar.timer = new Timer();
             // A new ProgressTask is built for each start, since a TimerTask instance cannot be
             // scheduled twice.
             Xpreprogressbar.ProgressTask task = bar.timerTask = bar.new ProgressTask();
             bar.timer.schedule(task, 0L, 20L);
         } else {
             Xpreprogressbar bar = activity.preProgressBar;
             long max = videoView.getDuration();
             bar.progress = 0L;
             bar.maxProgress = max;
             bar.stop();
             bar.timer = new Timer();
             Xpreprogressbar.ProgressTask task = bar.timerTask = bar.new ProgressTask();
             bar.timer.schedule(task, 0L, 20L);
         }
         if (activity.lastAction == 0) {
             String title = activity.videoView.currentPath;
             activity.lastAction = 1016;
             String outputPath = null;
             if(!TextUtils.isEmpty(title)) {
                 String[] nameParts = title.substring(title.lastIndexOf("/")+1).split("\\.");
                 // outputPath is the base directory plus the file name before its first dot. For
                 // example, /x/movie.mp4 gives the base plus movie. It stays null for an empty
                 // path.
                 outputPath = FileHelper.getBaseDir()+nameParts[0];
             }
             String imagePath = null;
             if(!TextUtils.isEmpty(title)) {
                 String[] nameParts = title.substring(title.lastIndexOf("/")+1).split("\\.");
                 // ffmpeg's image2 muxer numbers the _thumb%03d.jpg pattern as 001, 002 and so on.
                 imagePath = TextHelper.buildTwoStrings(new StringBuilder().append(FileHelper.getBaseDir()), nameParts[0], "_thumb%03d.jpg");
             }
             // The -r rate is 8 frames over the clip length in seconds, so about eight images come
             // out. For example, dur 4000 ms gives 8 / 4.0 = 2 frames per second.
             String option = "-y -i " + title + " -r " + 8 / (dur / 1000.0F) + " -q:v 2 -f image2 " +
                     "-preset superfast " + imagePath;
             FFmpegCmd.exec(("ffmpeg " + option).split(" "),
                     dur,
                     new FFmpegExecListener(new PreviewActionListener(activity, imagePath, title, outputPath)));
         }
    }
 }
