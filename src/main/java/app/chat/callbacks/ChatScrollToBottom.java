/*
 * On click, hides the chat bottom view and posts an OpenPersonSettingTask for the activity on that
 * view 100 ms later, so the next step starts only after the hide has begun.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

import app.chat.ui.DebouncedClickListener;

public class ChatScrollToBottom extends DebouncedClickListener {
    public final ChatActivity activity;

    public ChatScrollToBottom(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        activity.chatBottomView.hide();
        activity.chatBottomView.postDelayed(new OpenPersonSettingTask(activity), 100L);
    }
}
