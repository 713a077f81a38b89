/*
 * Handles agreement on the splash screen's privacy dialog. It records consent in preferences,
 * closes the dialog and initializes the SDKs. It then attaches an EventBusHelper lifecycle
 * observer at most once and starts the app.
 */
package app.call.callback;

import android.view.View;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.ui.SplashActivity;
import org.prirenia.iimm.chat.util.EventBusHelper;

public final class PrivacyAgreeListener implements View.OnClickListener {
    public final SplashActivity activity;

    public PrivacyAgreeListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 is MODE_PRIVATE; apply writes to disk in the background without blocking the
        // click.
        this.activity.getSharedPreferences("privacy_policy_prefs", 0).edit().putBoolean("privacy_policy_agreed", true).apply();
        this.activity.privacyDialog.dismiss();
        MyApplication.instance.initSdks();
        boolean registered = this.activity.eventBusRegistered;
        // The flag keeps the EventBusHelper registration to once per activity, even on repeated
        // clicks.
        if (!registered) {
            this.activity.eventBusRegistered = true;
            this.activity.getLifecycle().addObserver(new EventBusHelper(this.activity));
        }
        this.activity.startApp();
    }
}
