/*
 * Closes the single-type search activity it was built with when the attached view is clicked, by
 * calling finish on it.
 */
package app.chat.search;

import android.view.View;

import org.prirenia.iimm.chat.search.SearchSingleTypeActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final SearchSingleTypeActivity activity;
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public FinishClickListener(final SearchSingleTypeActivity activity) {
        this.activity = activity;
    }
}
