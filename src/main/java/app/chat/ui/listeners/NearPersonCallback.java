/*
 * Implements GroupTabsView.TabChangeListener with no methods of its own, keeping only the
 * NearPersonActivity it was built with.
 */
package app.chat.ui.listeners;

import app.chat.ui.GroupTabsView;

import org.prirenia.iimm.chat.ui.me.NearPersonActivity;

public final class NearPersonCallback implements GroupTabsView.TabChangeListener {

    public final NearPersonActivity activity;

    public NearPersonCallback(NearPersonActivity activity) {
        this.activity = activity;
    }
}
