/*
 * Handles a failed privacy-whitelist load. It reports the failure together with its throwable,
 * then has AsyncRunner run PrivacyWhitelistFailedApplier on the main thread for the activity.
 */
package app.chat.ui.listeners;

import java.util.Objects;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;

public final class PrivacyWhitelistErrorCallback implements AsyncRunner.ResultCallback {
    public final PrivacyWhitelistActivity activity;

    public PrivacyWhitelistErrorCallback(PrivacyWhitelistActivity privacyWhitelistActivity) {
        this.activity = privacyWhitelistActivity;
    }

    @Override
    public final void apply(Object error) {
        // The argument is cast to Throwable, so this callback only fits where AsyncRunner passes
        // the error object.
        Throwable throwable = (Throwable) error;
        Objects.requireNonNull(this.activity);
        ChatUtils.reportErrorWithCause("加载数据失败，", throwable);
        AsyncRunner.runOnMainThread(this.activity, PrivacyWhitelistFailedApplier.INSTANCE);
    }
}
