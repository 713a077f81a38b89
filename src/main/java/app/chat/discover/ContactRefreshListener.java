package app.chat.discover;

import app.ui.refresh.layout.RefreshLayout;
import app.ui.refresh.listener.RefreshListener;

public class ContactRefreshListener implements RefreshListener {
    public final MessageSearchFragment fragment;

    public ContactRefreshListener(MessageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh runs the same path as starting a search on the fragment.
        this.fragment.onSearchStarted();
    }
}
