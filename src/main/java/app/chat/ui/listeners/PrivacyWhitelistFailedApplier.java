/*
 * Failure handler run through AsyncRunner when the whitelist screen update does not succeed. It
 * closes the progress dialog and shows the update-failed toast.
 */
package app.chat.ui.listeners;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;

public final class PrivacyWhitelistFailedApplier implements AsyncRunner.ResultCallback {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final PrivacyWhitelistFailedApplier INSTANCE = new PrivacyWhitelistFailedApplier();

    @Override
    public final void apply(Object value) {
        // The cast throws ClassCastException if value is not a PrivacyWhitelistActivity.
        PrivacyWhitelistActivity activity = (PrivacyWhitelistActivity) value;
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.tip_updata_did_fail);
    }
}
