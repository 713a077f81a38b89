/*
 * Drives a snapping, paged video list. When scrolling stops, it stores the snapped item's position
 * on the activity, plays that item's video through the caching proxy, and asks for the next page
 * near the end of the list. It reads and writes the activity's messages, currentPosition,
 * isLoading and pageIndex.
 */
package app.circle.comment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.danikula.videocache.HttpProxyCacheServer;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.ui.trill.JcvTrillVideo;
import org.prirenia.iimm.chat.ui.trill.TriListActivity;

public class TriListScrollListener extends RecyclerView.OnScrollListener {
    private final TriListActivity activity;

    public TriListScrollListener(TriListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state is handled, so playback and paging run once each time scrolling
        // stops, not on every frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (activity.messages != null && activity.messages.size() != 0) {
                View snapView = activity.snapHelper.findSnapView(activity.layoutManager);
                RecyclerView.ViewHolder vhs = recyclerView.getChildViewHolder(snapView);
                // The position is stored before the holder type check, so currentPosition follows
                // the snapped row even when it holds no video.
                activity.currentPosition = recyclerView.getChildLayoutPosition(snapView);
                if (null != vhs && vhs instanceof TriListActivity.VideoViewHolder) {
                    JcvTrillVideo jcvTrillVideo = ((TriListActivity.VideoViewHolder) vhs).videoView;
                    HttpProxyCacheServer proxy = MyApplication.getProxyServer(jcvTrillVideo.context);
                    String proxyUrl = proxy.getProxyUrl(jcvTrillVideo.videoUrl);
                    // The player gets the proxy URL, not the raw one, so playback goes through the
                    // proxy server from MyApplication.
                    jcvTrillVideo.player.play(proxyUrl);
                }

                // Warm up the cache for the next video
                if (activity.messages.size() > activity.currentPosition + 1) {
                    activity.messages.size();
                    HttpProxyCacheServer proxy = MyApplication.getProxyServer(activity);
                    String proxyUrl = proxy.getProxyUrl(activity.messages.get(activity.currentPosition + 1).getFirstVideo());
                }
                // Paging fires within the last three items. With 20 messages, the limit is 16, so
                // positions 17 to 19 trigger it. A set isLoading flag blocks another request.
                if (!activity.isLoading && activity.currentPosition > (activity.messages.size() - 4)) {
                    activity.pageIndex++;
                    activity.loadData();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}
