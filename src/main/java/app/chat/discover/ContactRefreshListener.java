/*
 * Pull-to-refresh handler for the message search screen. It reloads by calling the fragment's
 * onSearchStarted, the same call the text watcher makes when the search text is empty.
 */
package app.chat.discover;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ContactRefreshListener implements OnRefreshListener {
    public final MessageSearchFragment fragment;

    public ContactRefreshListener(MessageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.fragment.onSearchStarted();
    }
}
