/*
 * Mirrors the switch state into SendAudioActivity.switchChecked on each change, so the activity
 * can read the latest on/off value later without querying the view.
 */
package app.circle.business.range;

import com.suke.widget.SwitchButton;

import org.prirenia.iimm.chat.ui.circle.range.SendAudioActivity;

public final class SendAudioSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final SendAudioActivity activity;

    @Override
    public final void onCheckedChanged(SwitchButton button, boolean isChecked) {
        activity.switchChecked = isChecked;
    }

    public SendAudioSwitchListener(SendAudioActivity activity) {
        this.activity = activity;
    }
}
