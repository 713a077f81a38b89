/*
 * This completion callback is shared through one static instance. When the background work
 * finishes, it closes the progress dialog and shows a success toast.
 */
package app.chat.discover;

import android.content.Context;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

public final class CacheClearCallback implements AsyncRunner.ResultCallback {
    public static final CacheClearCallback instance = new CacheClearCallback();

    @Override
    public final void apply(Object value) {
        Context context = (Context) value;
        int i = ContactsFragment.NO_FLAG;
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.option_success);
    }
}
