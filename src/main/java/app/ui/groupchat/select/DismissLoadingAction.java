/*
 * Stateless failure step for contact loading. It dismisses the progress dialog and shows the
 * friend_load_failed toast, ignoring its value; a single INSTANCE is reused.
 */
package app.ui.groupchat.select;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

public final class DismissLoadingAction implements AsyncRunner.ResultCallback {

    public static final DismissLoadingAction INSTANCE = new DismissLoadingAction();

    @Override
    public void apply(Object value) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.friend_load_failed);
    }
}
