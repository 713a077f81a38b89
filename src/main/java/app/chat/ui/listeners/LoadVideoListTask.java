/*
 * Builds the local video list for LocalVideoActivity off the UI thread and hands it back through
 * the activity's handler. It merges the user's database records with videos found in device
 * storage, keyed by file path, and drops entries whose file no longer exists. It then swaps the
 * result into activity.videos while carrying over selection ticks by path. Both the success and
 * the failure path dismiss the progress dialog opened by LocalVideoRefreshListener.
 */
package app.chat.ui.listeners;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.bean.VideoFile;
import org.prirenia.iimm.chat.db.dao.VideoFileDao;
import org.prirenia.iimm.chat.ui.me.LocalVideoActivity;

/**
 * Runs on the executor: merges database and storage videos into a new list, then posts the UI
 * refresh, which rebuilds activity.videos keeping earlier ticks.
 */
public class LoadVideoListTask implements Runnable {

    public final LocalVideoActivity activity;

    public LoadVideoListTask(LocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            long start = System.currentTimeMillis();
            List<VideoFile> savedVideos = VideoFileDao.getInstance().getVideoFiles(activity.coreManager.user.getUserId());
            List<VideoFile> storageVideos = LocalVideoActivity.queryStorageVideos(this.activity);
            // Keyed by path so a video known to both sources appears once. The storage entry, put
            // second, replaces the database one, while LinkedHashMap keeps the position of the
            // first insertion.
            LinkedHashMap<String, VideoFile> videoFileMap = new LinkedHashMap<>();
            if (savedVideos != null) {
                for (VideoFile v : savedVideos) {
                    videoFileMap.put(v.getFilePath(), v);
                }
            }
            if (storageVideos != null) {
                for (VideoFile v : storageVideos) {
                    videoFileMap.put(v.getFilePath(), v);
                }
            }
            final List<LocalVideoActivity.SelectableVideo> newVideos = new ArrayList<>();
            for (Map.Entry<String, VideoFile> e : videoFileMap.entrySet()) {
                // Entries with an empty path or a missing file are skipped, so deleted videos
                // vanish from the list on the next refresh.
                if (!TextUtils.isEmpty(e.getKey()) && new File(e.getKey()).exists()) {
                    VideoFile video = e.getValue();
                    LocalVideoActivity.SelectableVideo selectable = activity.toSelectable(video);
                    newVideos.add(selectable);
                }
            }
            long duration = System.currentTimeMillis() - start;
            // show the result no sooner than 200 ms after loading started
            long delay = 200L - duration;
            // Example: a load taking 50 ms posts after 150 ms; one taking 300 ms gives -100, which
            // is clamped to 0, so it posts at once.
            long clampedDelay = delay < 0L ? 0L : delay;
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Indexes the currently shown items by path, so a tick survives the rebuild
                    // only when the same path is still present; new paths start unticked.
                    Map<String, LocalVideoActivity.SelectableVideo> prevSelMap = new HashMap<>();
                    for (LocalVideoActivity.SelectableVideo video : activity.videos) {
                        prevSelMap.put(video.getFilePath(), video);
                    }
                    for (LocalVideoActivity.SelectableVideo fresh : newVideos) {
                        LocalVideoActivity.SelectableVideo previous = prevSelMap.get(fresh.getFilePath());
                        fresh.selected = previous != null && previous.selected;
                    }
                    // The shared list is replaced in place inside the posted runnable, after which
                    // the adapter is notified and the pull-to-refresh spinner is stopped.
                    activity.videos.clear();
                    activity.videos.addAll(newVideos);
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.onRefreshComplete();
                    ProgressDialogs.dismiss();
                }
            }, clampedDelay);
        } catch (Throwable e) {
            // Any failure, including one thrown by the storage query, is reported, the dialog is
            // dismissed and a generic error toast is shown on the UI thread; the list keeps its
            // old contents.
            ChatUtils.reportErrorWithCause("加载视频列表失败，", e);
            ProgressDialogs.dismiss();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showGenericError(activity);
                }
            });
        }
    }
}
