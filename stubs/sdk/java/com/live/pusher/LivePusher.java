package com.live.pusher;

import android.view.SurfaceView;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a live-stream pusher SDK (camera capture and RTMP publishing, native, served by no
 * registry). No media is captured or sent: the preview is the given view, and the addresses this
 * process publishes to are kept in {@link #publishing} while a push runs.
 */
public class LivePusher {
    public static final Set<String> publishing = ConcurrentHashMap.newKeySet();
    public SurfaceView preview;
    public String url;

    public void startPreview(SurfaceView view) {
        preview = view;
    }

    public void startPush(String url) {
        stopPush();
        this.url = url;
        publishing.add(url);
    }

    public boolean isPushing() {
        return url != null;
    }

    public void stopPush() {
        if (url != null) {
            publishing.remove(url);
            url = null;
        }
    }

    public void release() {
        stopPush();
        preview = null;
    }
}
