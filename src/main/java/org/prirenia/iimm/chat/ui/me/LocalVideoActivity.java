package org.prirenia.iimm.chat.ui.me;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.chat.ui.listeners.LocalVideoCloseListener;
import app.chat.ui.listeners.LocalVideoConfirmListener;
import app.chat.ui.listeners.LocalVideoItemClickListener;
import app.chat.ui.listeners.LocalVideoRefreshListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.VideoFile;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.view.PullToRefreshSlideListView;

/**
 * The device's videos (from the media store) and the user's kept ones (VideoFileDao), loaded in the
 * background and again on a pull. With action 1 it picks: a tap on one, or the ticked ones with the
 * confirm button when multi_select is on, go back as "video_list" (JSON).
 */
public class LocalVideoActivity extends BaseActivity {
    public int action;
    public boolean multiSelect;
    public final List<SelectableVideo> videos = new ArrayList<>();
    public PullToRefreshSlideListView listView;
    public ArrayAdapter<SelectableVideo> adapter;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** A video in the list, ticked or not. */
    public static class SelectableVideo extends VideoFile {
        public boolean selected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        action = getIntent().getIntExtra("action", 0);
        multiSelect = getIntent().getBooleanExtra("multi_select", false);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.local_video);
        findViewById(R.id.tv_title_left).setOnClickListener(new LocalVideoCloseListener(this));
        View confirm = findViewById(R.id.local_video_confirm);
        confirm.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(new LocalVideoConfirmListener(this));
        listView = findViewById(R.id.local_video_list);
        // the list's first row is the pull's loading header: the item listener counts from 1
        adapter = new ArrayAdapter<SelectableVideo>(this, R.layout.row_local_video, R.id.local_video_name, videos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                SelectableVideo video = getItem(position);
                CheckedTextView name = row.findViewById(R.id.local_video_name);
                name.setText(new File(video.getFilePath()).getName());
                name.setChecked(video.selected);
                if (multiSelect) {
                    // a tap ticks it; the confirm button sends the ticked ones
                    row.setOnClickListener(v -> {
                        video.selected = !video.selected;
                        notifyDataSetChanged();
                    });
                }
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new LocalVideoItemClickListener(this));
        LocalVideoRefreshListener refresh = new LocalVideoRefreshListener(this);
        listView.setOnRefreshListener(refresh);
        refresh.onRefresh(listView);
    }

    /** The videos the media store knows, newest first, with their length and size. */
    public static List<VideoFile> queryStorageVideos(LocalVideoActivity activity) {
        List<VideoFile> found = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                VideoFile video = new VideoFile();
                video.setFilePath(cursor.getString(0));
                video.setFileLength(cursor.getLong(1) / 1000);
                video.setFileSize(cursor.getLong(2));
                if (video.getFilePath() != null && new File(video.getFilePath()).exists()) {
                    found.add(video);
                }
            }
        }
        return found;
    }

    public List<SelectableVideo> toSelectable(List<VideoFile> list) {
        List<SelectableVideo> selectable = new ArrayList<>();
        for (VideoFile video : list) {
            selectable.add(toSelectable(video));
        }
        return selectable;
    }

    public SelectableVideo toSelectable(VideoFile video) {
        SelectableVideo selectable = new SelectableVideo();
        selectable.setFilePath(video.getFilePath());
        selectable.setFileLength(video.getFileLength());
        selectable.setFileSize(video.getFileSize());
        return selectable;
    }

    /** The picked videos go back to the screen that asked. */
    public void onVideosSelected(List<? extends VideoFile> picked) {
        if (picked.isEmpty()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("video_list", JSON.toJSONString(picked)));
        finish();
    }
}
