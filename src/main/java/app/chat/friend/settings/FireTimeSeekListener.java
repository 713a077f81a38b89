/*
 * Drives the burn-after-reading time seek bar on the personal settings screen. Dragging updates a
 * preview text, and releasing commits the position through PersonSettingActivity.updateReadDel
 * with the feature passed as on.
 */
package app.chat.friend.settings;

import android.widget.SeekBar;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

public class FireTimeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PersonSettingActivity activity;
    public final TextView progressText;

    public FireTimeSeekListener(PersonSettingActivity settingActivity, TextView view) {
        activity = settingActivity;
        progressText = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is scaled to an index and truncated; for example, progress 50 gives (int) 5.5 =
        // 5, and progress 100 gives 11.
        String timeStr = PersonSettingActivity.formatFireTime((int) (progress / 100d * 11));
        String format = String.format(activity.getResources().getString(R.string.tip_chat_fire_time), timeStr);
        progressText.setText(format);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        int progress = seekBar.getProgress();
        // Only the release commits, so positions passed while dragging are never saved. The true
        // argument sits where ReadDeleteSwitchListener passes its checked state.
        PersonSettingActivity.updateReadDel(activity, progress, true);
    }
}
