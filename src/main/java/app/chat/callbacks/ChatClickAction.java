/*
 * Click handler that overrides onSafeClick from DebouncedClickListener to call showMore on the
 * bound ChatActivity; it keeps no state beyond that activity reference.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

import app.chat.ui.DebouncedClickListener;

public class ChatClickAction extends DebouncedClickListener {
    public final ChatActivity activity;

    public ChatClickAction(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        int tag = ChatActivity.TAG;
        activity.showMore();
    }
}
