package app.chat.discover;

import android.widget.TextView;

import java.util.Objects;

import app.util.AsyncRunner;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;

public final class MessageCheckCallback implements AsyncRunner.ResultCallback {
    public final int type;

    public MessageCheckCallback(int type) {
        this.type = type;
    }

    @Override
    public final void apply(Object owner) {
        // Runs on the main thread with the fragment; type is the zan count read in the background.
        DiscoverHomeFragment fragment = (DiscoverHomeFragment) owner;
        Objects.requireNonNull(fragment);
        TextView textView = fragment.headerView.findViewById(R.id.tab_zan_unread);
        UiUtils.setBadgeCount(textView, type);
    }
}
