/*
 * Error handler for the background contact load: it casts the error to a Throwable and reports it
 * with a fixed message prefix. It then posts EmptySelectContactsCallback to the main thread to
 * show a toast.
 */
package app.chat.callbacks;

import org.prirenia.iimm.chat.ui.message.SelectNewContactsActivity;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class ContactsLoadFailedCallback implements AsyncRunner.ResultCallback {
    public final SelectNewContactsActivity activity;

    public ContactsLoadFailedCallback(SelectNewContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object error) {
        ChatUtils.reportErrorWithCause("\u52a0\u8f7d\u6570\u636e\u5931\u8d25\uff0c", (Throwable) error);
        AsyncRunner.runOnMainThread(activity, EmptySelectContactsCallback.INSTANCE);
    }
}
