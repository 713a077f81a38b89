package org.prirenia.iimm.chat.ui.live;

import android.view.SurfaceView;
import android.view.View;

import com.live.pusher.LivePusher;

import org.prirenia.iimm.chat.R;

/**
 * The host's live: the camera preview is pushed to the room's stream address (extra
 * "live_push_flow"); the room's chat, gifts and members are the watching screen's.
 */
public class PushFlowActivity extends LivePlayingActivity {
    public LivePusher pusher;

    @Override
    public void startStream(SurfaceView surface) {
        pusher = new LivePusher();
        pusher.startPreview(surface);
        pusher.startPush(getIntent().getStringExtra("live_push_flow"));
        findViewById(R.id.iv_live_cover).setVisibility(View.GONE);
    }

    @Override
    public void stopStream() {
        pusher.release();
    }
}
