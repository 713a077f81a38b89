/*
 * Mirrors the switch state into SendVideoActivity.switchChecked on each change, so the activity
 * can read the latest on/off value later without querying the view.
 */
package app.circle.business.range;

import com.suke.widget.SwitchButton;

import org.prirenia.iimm.chat.ui.circle.range.SendVideoActivity;

public final class SendVideoSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final SendVideoActivity activity;

    @Override
    public final void onCheckedChanged(SwitchButton button, boolean isChecked) {
        activity.switchChecked = isChecked;
    }

    public SendVideoSwitchListener(SendVideoActivity activity) {
        this.activity = activity;
    }
}
