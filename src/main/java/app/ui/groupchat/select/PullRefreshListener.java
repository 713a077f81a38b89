/*
 * Reloads the fragment's data each time the user pulls its list to refresh.
 */
package app.ui.groupchat.select;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final SelectContactsFragment fragment;

    public PullRefreshListener(SelectContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData();
    }
}
