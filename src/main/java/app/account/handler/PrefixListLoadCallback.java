/*
 * Loads the full phone-prefix list into SelectPrefixActivity. It groups the list and moves China
 * to the front, then uses the weak target to trigger the adapter refresh.
 */
package app.account.handler;

import java.util.List;

import app.util.AsyncRunner;
import org.prirenia.iimm.chat.bean.Prefix;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.account.SelectPrefixActivity;

public final class PrefixListLoadCallback implements AsyncRunner.ResultCallback {
    public final SelectPrefixActivity activity;

    public PrefixListLoadCallback(SelectPrefixActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object targetObj) {
        // The runner passes its weak target in as the argument; the refresh is scheduled through
        // it.
        AsyncRunner.WeakTarget resultTarget =
                (AsyncRunner.WeakTarget) targetObj;
        List<Prefix> rawData =
                InternationalizationHelper.getPrefixList();

        // Clear then addAll keeps the same list object. This matters because
        // SearchPrefixTextWatcher points the adapter back at this list when the search text is
        // cleared.
        this.activity.prefixList.clear();
        this.activity.prefixList.addAll(
                this.activity.groupAndMoveChinaFirst(rawData, this.activity.existMap)
        );
        // The adapter is notified only after the list is refilled, so it never draws a half-built
        // list.
        resultTarget.applyNow(new SelectPrefixAdapterRefreshCallback(this.activity));
    }
}
