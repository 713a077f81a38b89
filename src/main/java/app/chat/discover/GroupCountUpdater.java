/*
 * UI-side step that writes a room count, computed in the background, into the tv_group_count text
 * view of FriendTabFragment.
 */
package app.chat.discover;

import android.widget.TextView;

import app.ui.base.BaseFragment;
import app.util.AsyncRunner;
import org.prirenia.iimm.chat.R;

public final class GroupCountUpdater implements AsyncRunner.ResultCallback {
    public final FriendTabFragment fragment;
    /**
     * Fixed when the updater is built, so the value shown is the one counted at load time.
     */
    public final long count;

    public GroupCountUpdater(FriendTabFragment fragment, long count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public final void apply(Object result) {
        long count = this.count;
        FriendTabFragment tab = (FriendTabFragment) result;
        TextView view = ((TextView) fragment.findView(R.id.tv_group_count));
        view.setText(String.valueOf(count));
    }
}
