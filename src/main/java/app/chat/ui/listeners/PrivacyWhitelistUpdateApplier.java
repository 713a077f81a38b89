/*
 * Success handler run through AsyncRunner that pushes whitelist data into
 * PrivacyWhitelistActivity: the side bar's index map, the two friend lists and the adapter
 * contents. The data is built elsewhere and captured in the constructor, so apply only assigns and
 * refreshes.
 */
package app.chat.ui.listeners;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;

public final class PrivacyWhitelistUpdateApplier implements AsyncRunner.ResultCallback {
    public final PrivacyWhitelistActivity activity;
    public final Map existMap;
    public final List allowList;
    public final List denyList;

    @Override
    public final void apply(Object value) {
        // The cast throws unless value is a PrivacyWhitelistActivity; the values applied are the
        // ones captured at construction.
        PrivacyWhitelistActivity target = (PrivacyWhitelistActivity) value;
        Objects.requireNonNull(activity);
        ProgressDialogs.dismiss();
        // The adapter is given denyList, the same list that is stored in allFriends.
        activity.sideBar.setExistMap(existMap);
        activity.friends = allowList;
        activity.allFriends = denyList;
        activity.sortAdapter.setData(denyList);
    }

    public PrivacyWhitelistUpdateApplier(PrivacyWhitelistActivity activity, Map existMap, List allowList, List denyList) {
        this.activity = activity;
        this.existMap = existMap;
        this.allowList = allowList;
        this.denyList = denyList;
    }
}
