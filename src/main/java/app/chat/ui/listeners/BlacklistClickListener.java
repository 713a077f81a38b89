/*
 * Opens BlackActivity, the blacklist screen, from the privacy settings screen when its entry is
 * tapped.
 */
package app.chat.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.chat.ui.DebouncedClickListener;

import org.prirenia.iimm.chat.ui.contacts.BlackActivity;
import org.prirenia.iimm.chat.ui.me.PrivacySettingActivity;

public class BlacklistClickListener extends DebouncedClickListener {
    public final PrivacySettingActivity activity;
    
    public BlacklistClickListener(PrivacySettingActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Overrides onSafeClick, the hook DebouncedClickListener provides, rather than onClick.
     */
    @Override
    public void onSafeClick(View view) {
        Intent intent = new Intent(activity, BlackActivity.class);
        activity.startActivity(intent);
    }
}
