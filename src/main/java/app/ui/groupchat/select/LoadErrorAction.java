/*
 * Error step of the contact load. The value is the Throwable from the failed work and is reported
 * with a prefix through ChatUtils. Dismissal and the toast are then posted to the main thread
 * through DismissLoadingAction.
 */
package app.ui.groupchat.select;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

public final class LoadErrorAction implements AsyncRunner.ResultCallback {

    public final SelectContactsActivity activity;

    public LoadErrorAction(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void apply(Object value) {
        Throwable e = (Throwable) value;

        ChatUtils.reportErrorWithCause("加载数据失败，", e);

        AsyncRunner.runOnMainThread(activity, DismissLoadingAction.INSTANCE);
    }
}
