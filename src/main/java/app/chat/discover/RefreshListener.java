package app.chat.discover;

import androidx.annotation.NonNull;

public class RefreshListener implements a.v.a.a.i.c_2 {
    public final ContactsFragment fragment;

    public RefreshListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every pull-to-refresh reloads the attention list, which shows a progress dialog again.
     */
    @Override
    public void a(@NonNull a.v.a.a.f.i_2 refreshlayout) {
        fragment.loadAttentionUsers();
    }
}
