/*
 * On click, shows a dialog through UiUtils.showDialogWithAction with a title and text about
 * recording voice. An AudioPermissionRunnable built on the same activity is passed as the dialog's
 * action.
 */
package app.circle.business.range;

import android.view.View;

import app.util.PublishHelpers;
import app.util.UiUtils;

import org.prirenia.iimm.chat.ui.circle.range.SendAudioActivity;

/**
 * Shows a dialog explaining the microphone use before the permission request (AudioPermissionRunnable).
 */
public final class SendAudioPermissionClickListener implements View.OnClickListener {
    public final SendAudioActivity activity;

    public SendAudioPermissionClickListener(SendAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A new runnable is created for each click, and it holds this listener's activity.
        UiUtils.showDialogWithAction(
                this.activity,
                "麦克风权限申请说明",
                "发送语音消息功能需要使用您的麦克风来录制语音。",
                new AudioPermissionRunnable(this.activity)
        );
    }
}
