/*
 * Error handler for loading the group list in SelectNewGroupInstantActivity. It casts the error to
 * a Throwable and reports it with a fixed message prefix. It then posts EmptyGroupInstantCallback
 * to the main thread, which shows a short toast.
 */
package app.chat.callbacks;

import org.prirenia.iimm.chat.ui.message.SelectNewGroupInstantActivity;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class GroupLoadFailedCallback implements AsyncRunner.ResultCallback {
    public final SelectNewGroupInstantActivity activity;

    public GroupLoadFailedCallback(SelectNewGroupInstantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object error) {
        ChatUtils.reportErrorWithCause("\u52a0\u8f7d\u6570\u636e\u5931\u8d25\uff0c", (Throwable) error);
        AsyncRunner.runOnMainThread(activity, EmptyGroupInstantCallback.INSTANCE);
    }
}
