/*
 * Mirrors the switch state into SendFileActivity.switchChecked on each change, so the activity can
 * read the latest on/off value later without querying the view.
 */
package app.circle.business.range;

import com.suke.widget.SwitchButton;

import org.prirenia.iimm.chat.ui.circle.range.SendFileActivity;

public final class SendFileSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final SendFileActivity activity;

    @Override
    public final void onCheckedChanged(SwitchButton button, boolean isChecked) {
        activity.switchChecked = isChecked;
    }

    public SendFileSwitchListener(SendFileActivity activity) {
        this.activity = activity;
    }
}
