/*
 * Pull-to-refresh on the contacts list requests the followed-user list again;
 * AttentionResultCallback stops the refresh spinner on both success and error.
 */
package app.chat.discover;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class RefreshListener implements OnRefreshListener {
    public final ContactsFragment fragment;

    public RefreshListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        fragment.loadAttentionUsers();
    }
}
