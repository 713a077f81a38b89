package app.chat.callbacks;

import androidx.annotation.NonNull;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

import a.v.a.a.f.i_2;
import a.v.a.a.i.c_2;

public class ChatRefreshListener implements c_2 {
    public final ChatActivity activity;

    public ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Only turns refreshing off on the activity. Nothing is reloaded and the layout argument is
     * unused.
     */
    @Override
    public void a(@NonNull i_2 refreshlayout) {
        activity.setRefreshing(false);
    }
}
