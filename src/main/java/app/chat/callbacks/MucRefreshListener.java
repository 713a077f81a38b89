package app.chat.callbacks;

import androidx.annotation.NonNull;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;

public class MucRefreshListener implements a.v.a.a.i.c_2 {
    public final MucChatActivity activity;

    public MucRefreshListener(MucChatActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(@NonNull a.v.a.a.f.i_2 refreshLayout) {
        // A pull-to-refresh loads older group history by calling loadHistory with false.
        activity.loadHistory(false);
    }
}
