/*
 * Runnable that attaches the activity's single checkedChangeListener to all nine privacy switches,
 * settingSwitch1 through settingSwitch9. The listener is attached only when this runs, so checked
 * states set on the switches before then do not reach it. Each switch gets the same listener
 * object.
 */
package app.chat.ui.listeners;

import org.prirenia.iimm.chat.ui.me.PrivacySettingActivity;

public class PrivacySwitchBinder implements Runnable {
    public final PrivacySettingActivity activity;
    
    public PrivacySwitchBinder(PrivacySettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.settingSwitch1.setOnCheckedChangeListener(activity.checkedChangeListener);
        activity.settingSwitch2.setOnCheckedChangeListener(activity.checkedChangeListener);
        activity.settingSwitch3.setOnCheckedChangeListener(activity.checkedChangeListener);
        activity.settingSwitch4.setOnCheckedChangeListener(activity.checkedChangeListener);
        activity.settingSwitch5.setOnCheckedChangeListener(activity.checkedChangeListener);
        activity.settingSwitch6.setOnCheckedChangeListener(activity.checkedChangeListener);
        activity.settingSwitch7.setOnCheckedChangeListener(activity.checkedChangeListener);
        activity.settingSwitch8.setOnCheckedChangeListener(activity.checkedChangeListener);
        activity.settingSwitch9.setOnCheckedChangeListener(activity.checkedChangeListener);
    }
}
