/*
 * Closes the chat history screen by calling finish on it, without setting a result.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.ChatHistoryActivity;

public final class HistoryBackClickListener implements View.OnClickListener {
    public final ChatHistoryActivity activity;

    public HistoryBackClickListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
