/*
 * Main-thread step that installs a freshly loaded and sorted group list. The side bar gets the
 * letter index, and the activity and adapter share the same list. The adapter then redraws and the
 * pull-to-refresh spinner stops.
 */
package app.share.ui;

import java.util.List;
import java.util.Map;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

public final class ShareNewGroupLoadedConsumer implements AsyncRunner.ResultCallback {
    public final ShareNewGroup activity;
    public final Map existMap;
    public final List groups;

    @Override
    public final void apply(Object result) {
        activity.sideBar.setExistMap(existMap);
        activity.friends = groups;
        activity.adapter.friends = groups;
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }

    public ShareNewGroupLoadedConsumer(ShareNewGroup activity, Map existMap, List groups) {
        this.activity = activity;
        this.existMap = existMap;
        this.groups = groups;
    }
}
