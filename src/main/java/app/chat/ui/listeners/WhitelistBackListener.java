/*
 * Calls finish on the whitelist activity directly, with no result set before it closes.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;

/** Leaves the list screen without saving. */
public class WhitelistBackListener implements View.OnClickListener {
    public final PrivacyWhitelistActivity activity;

    public WhitelistBackListener(PrivacyWhitelistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
