/*
 * Click listener that reloads messages in the bound ChatActivity by calling loadMessages(false, 0,
 * true); it keeps no state beyond the activity reference.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

public class ChatToggleClick implements View.OnClickListener {
    public final ChatActivity activity;

    public ChatToggleClick(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadMessages(false, 0, true);
    }
}
