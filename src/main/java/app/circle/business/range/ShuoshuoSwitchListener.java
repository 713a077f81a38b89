/*
 * Mirrors the switch state into SendShuoshuoActivity.switchChecked on each change, so the activity
 * can read the latest on/off value later without querying the view.
 */
package app.circle.business.range;

import com.suke.widget.SwitchButton;

import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

public final class ShuoshuoSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final SendShuoshuoActivity activity;

    @Override
    public final void onCheckedChanged(SwitchButton button, boolean isChecked) {
        activity.switchChecked = isChecked;
    }

    public ShuoshuoSwitchListener(SendShuoshuoActivity activity) {
        this.activity = activity;
    }
}
