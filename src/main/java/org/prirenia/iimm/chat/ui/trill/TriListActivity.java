/*
 * Shows the short-video feed as a vertical list where each page fills the screen. loadData appends
 * video posts to messages and VideoAdapter binds each one to a JcvTrillVideo. PagerSnapHelper
 * stops scrolling on whole pages. TriListScrollListener, given this activity, shares messages,
 * pageIndex and isLoading with it. Nothing scrolls after the first load, so playWhenLaidOut calls
 * that listener by hand once the list has pages. onDestroy releases every player.
 */
package org.prirenia.iimm.chat.ui.trill;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import okhttp3.Call;

import app.circle.comment.RecordClickListener;
import app.circle.comment.TriListScrollListener;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The short-video feed: the friends' and the user's own video posts, one a page; the page that
 * the list snaps to plays (TriListScrollListener), and near the end the next page loads.
 */
public class TriListActivity extends BaseActivity {
    /**
     * Only appended to; nothing in this class clears it, so each load adds to the end.
     */
    public List<PublicMessage> messages = new ArrayList<>();
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public PagerSnapHelper snapHelper = new PagerSnapHelper();
    public TriListScrollListener scrollListener;
    public int currentPosition;
    /**
     * Starts at 0; loadData sends it as it stands and does not change it.
     */
    public int pageIndex;
    /**
     * True from the start of a request until either callback runs.
     */
    public boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trill);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_short_video);
        findViewById(R.id.trill_record).setOnClickListener(new RecordClickListener(this));
        recyclerView = findViewById(R.id.trill_list);
        // The default vertical orientation, so pages stack downward.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Makes a fling stop on one whole page, the page that then plays.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new VideoAdapter());
        scrollListener = new TriListScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and frees any playing video so sound does not go on after the screen closes.
        JCVideoPlayer.releaseAllVideos();
    }

    /** Loads page pageIndex of the video posts; the first video plays once the list is laid out. */
    public void loadData() {
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("type", "4");
        params.put("pageIndex", String.valueOf(pageIndex));
        // Ten posts a page here, against twenty in the grid screen.
        params.put("pageSize", "10");
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().circleMessagesUrl, params)
                .execute(new ArrayResultCallback<PublicMessage>(PublicMessage.class) {
                    @Override
                    public void onResponse(ArrayResult<PublicMessage> result) {
                        // Cleared before the result check, so a failed reply does not block later
                        // loads.
                        isLoading = false;
                        if (!Result.checkSuccess(context, result) || result.getData() == null) {
                            return;
                        }
                        // Read before the new items are added, so only the first load that brings
                        // posts starts playback.
                        boolean first = messages.isEmpty();
                        messages.addAll(result.getData());
                        // Rebinds every page, including those already shown.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        if (first && !messages.isEmpty()) {
                            playWhenLaidOut();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        isLoading = false;
                        ToastUtils.showShortToast(getString(R.string.net_exception));
                    }
                });
    }

    void playWhenLaidOut() {
        // The RecyclerView has no child views until a layout pass has run, so playback waits for
        // one.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes that still have no children keep the listener waiting.
                if (recyclerView.getChildCount() > 0) {
                    // Removed at once so playback starts only once, not on every later layout.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Feeds the listener a fake idle state so that its usual path plays the page
                    // it snapped to.
                    scrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
                }
            }
        });
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final JcvTrillVideo videoView;

        public VideoViewHolder(JcvTrillVideo videoView) {
            super(videoView);
            this.videoView = videoView;
        }
    }

    class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            JcvTrillVideo video = new JcvTrillVideo(TriListActivity.this);
            // Both sizes match the parent so that each item fills the list as one page.
            video.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new VideoViewHolder(video);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
            // Views are reused as the list scrolls, so bind sets every field again for the new
            // post.
            holder.videoView.bind(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
