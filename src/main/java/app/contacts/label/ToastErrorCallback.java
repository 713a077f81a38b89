/*
 * Runs on the main thread after a failed friend load. It dismisses the progress dialog and shows
 * the data_save_failed toast through ToastUtils.showShortResToastAgain.
 */
package app.contacts.label;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

public final class ToastErrorCallback implements AsyncRunner.ResultCallback {
    /**
     * One shared instance is enough because the callback keeps no state and receives the activity
     * as its target.
     */
    public static final ToastErrorCallback INSTANCE = new ToastErrorCallback();

    @Override
    public final void apply(Object target) {
        SelectLabelFriendActivity activity = (SelectLabelFriendActivity) target;
        int reqTag = SelectLabelFriendActivity.requestTag;
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.data_save_failed);
    }
}
