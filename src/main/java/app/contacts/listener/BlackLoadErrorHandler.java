/*
 * Error path for the blacklist load. apply receives the failure as a Throwable and logs it under
 * the "BlackActivity" tag. It then posts BlackActionNotifier to the main thread, which closes the
 * dialog and shows a toast.
 */
package app.contacts.listener;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.contacts.BlackActivity;

public final class BlackLoadErrorHandler implements AsyncRunner.ResultCallback {
    public final BlackActivity activity;

    public BlackLoadErrorHandler(BlackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object wrapper) {
        // The argument is cast without a check, so anything other than a Throwable raises
        // ClassCastException here.
        Throwable throwable = (Throwable) wrapper;
        android.util.Log.e("BlackActivity", "\u52a0\u8f7d\u6570\u636e\u5931\u8d25\uff0c", throwable);
        AsyncRunner.runOnMainThread(activity, BlackActionNotifier.INSTANCE);
    }
}
