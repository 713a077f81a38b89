/*
 * Opens the local video list with action 1 and multi-select turned on. It is started for a result,
 * so the reply reaches the recorder activity's onActivityResult under request code 3.
 */
package app.video.ui;

import android.content.Intent;

import org.prirenia.iimm.chat.ui.me.LocalVideoActivity;
import org.prirenia.iimm.chat.video.VideoRecorderActivity;

import camera.listener.CameraActionListener;

public class LocalVideoPickListener implements CameraActionListener {
    public final VideoRecorderActivity activity;

    public LocalVideoPickListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity, LocalVideoActivity.class);
        intent.putExtra("action", 1);
        intent.putExtra("multi_select", true);
        activity.startActivityForResult(intent, 3);
    }
}
