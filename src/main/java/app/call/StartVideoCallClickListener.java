/*
 * Shared click listener that starts the video call screen from the application context, so the
 * clicked view's own context is never needed.
 */
package app.call;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.call.ImVideoCallActivity;

/**
 * 视频通话按钮点击事件
 */
public final class StartVideoCallClickListener implements View.OnClickListener {

    public static final StartVideoCallClickListener INSTANCE = new StartVideoCallClickListener();

    @Override
    public final void onClick(final View v) {
        int i = ImVideoCallActivity.DEFAULT_STATE;
        final Intent voiceIntent = new Intent(MyApplication.instance, ImVideoCallActivity.class);
        // NEW_TASK is required because startActivity runs on the application context, not an
        // activity; SINGLE_TOP reuses the call screen if it is already on top.
        voiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MyApplication.instance.startActivity(voiceIntent);
    }
}
