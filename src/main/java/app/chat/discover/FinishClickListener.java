/*
 * Finishes the activity hosting a DiscoverFragment on click; requireActivity throws
 * IllegalStateException if the fragment is detached.
 */
package app.chat.discover;

import android.view.View;

import org.prirenia.iimm.chat.fragment.DiscoverFragment;

public final class FinishClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public FinishClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.requireActivity().finish();
    }
}
