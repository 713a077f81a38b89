/*
 * Redraws the prefix list once the runner delivers this callback, after the prefix list has been
 * refilled.
 */
package app.account.handler;

import app.util.AsyncRunner;
import org.prirenia.iimm.chat.ui.account.SelectPrefixActivity;

public final class SelectPrefixAdapterRefreshCallback implements AsyncRunner.ResultCallback {
    public final SelectPrefixActivity holder;

    public SelectPrefixAdapterRefreshCallback(SelectPrefixActivity activity) {
        this.holder = activity;
    }

    @Override
    public final void apply(Object targetObj) {
        this.holder.adapter.notifyDataSetChanged();
    }
}
