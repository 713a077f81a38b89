/*
 * Applies a finished room load to the fragment. It gives the side bar the letters that are
 * present, replaces the item lists, redraws, and ends the pull-to-refresh indicator.
 */
package app.ui.groupchat.select;

import java.util.List;
import java.util.Map;

import app.util.AsyncRunner;

public final class RefreshDataCallback implements AsyncRunner.ResultCallback {
    public final SelectContactsFragment fragment;
    public final Map existMap;
    public final List items;

    public RefreshDataCallback(SelectContactsFragment fragment, Map map, List list) {
        this.fragment = fragment;
        existMap = map;
        items = list;
    }

    @Override
    public final void apply(Object value) {
        fragment.sideBar.setExistMap(existMap);
        // The fragment and its adapter get the same list, because ChatItemClickListener reads
        // fragment.items to resolve the rows the adapter draws.
        fragment.items = items;
        fragment.adapter.items = items;
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.onRefreshComplete();
    }
}
