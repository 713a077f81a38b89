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
        SplashActivity splashActivity = this.activity;
        // Consent is persisted before the SDKs start, so the dialog is not shown again on the next
        // launch.
        splashActivity.getSharedPreferences("privacy_policy_prefs", 0).edit().putBoolean("privacy_policy_agreed", true).apply();
        splashActivity.privacyDialog.dismiss();
        MyApplication.instance.initSdks();
        boolean registered = splashActivity.eventBusRegistered;
        // The flag keeps the EventBusHelper registration to once per activity, even on repeated
        // clicks.
        if (!registered) {
            splashActivity.eventBusRegistered = true;
            splashActivity.getLifecycle().addObserver(new EventBusHelper(splashActivity));
        }
        splashActivity.startApp();
    }
}
