/*
 * Shared stateless callback that closes the progress dialog once the search screen's friend reload
 * finishes. LoadFriendsHandler invokes it through the weak target.
 */
package app.circle.business;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public final class HideLoadingHandler implements AsyncRunner.ResultCallback {
    public static final HideLoadingHandler INSTANCE = new HideLoadingHandler();

    @Override
    public final void apply(Object owner) {
        int eq = BusinessCircleSearchActivity.ZERO;
        ProgressDialogs.dismiss();
    }
}
