/*
 * Receives the failure as a Throwable in the wrapper argument and logs it. Then, through
 * AsyncRunner on the main thread, it closes the progress dialog and toasts net_exception.
 */
package app.contacts.listener;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.contacts.ContactInviteActivity;

/** The invite list could not be made: logged, and the screen's progress ends with a notice. */
public final class ContactInviteLoadErrorHandler implements AsyncRunner.ResultCallback {
    public final ContactInviteActivity activity;

    public ContactInviteLoadErrorHandler(ContactInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object wrapper) {
        // The wrapper must be a Throwable here; anything else makes this cast throw.
        android.util.Log.e("ContactInviteActivity", "load", (Throwable) wrapper);
        // Closing the dialog and showing a toast are UI calls, so they run through runOnMainThread
        // and not on the calling thread.
        AsyncRunner.runOnMainThread(activity, a -> {
            ProgressDialogs.dismiss();
            ToastUtils.showShortResToastAgain(R.string.net_exception);
        });
    }
}
