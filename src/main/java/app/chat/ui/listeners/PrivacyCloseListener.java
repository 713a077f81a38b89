/*
 * Close button handler for the privacy settings screen; a tap finishes PrivacySettingActivity and
 * does nothing else.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.PrivacySettingActivity;

public class PrivacyCloseListener implements View.OnClickListener {
    public final PrivacySettingActivity activity;
    
    public PrivacyCloseListener(PrivacySettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
