/*
 * Puts a newly loaded message list into a ChatActivity: the list replaces the activity's messages
 * field and is given to the content view, then the view scrolls to the stored position if that
 * position exists.
 */
package app.chat.callbacks;

import java.util.List;

import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

import app.chat.messageaction.ScrollToPositionTask;
import app.util.AsyncRunner;

public final class ChatMessageListUpdate implements AsyncRunner.ResultCallback {
    public final ChatActivity activity;
    public final List messages;
    public final int position;

    public ChatMessageListUpdate(ChatActivity activity, List messages, int position) {
        this.activity = activity;
        this.messages = messages;
        this.position = position;
    }

    @Override
    public final void apply(Object result) {
        ChatActivity castActivity = (ChatActivity) result;
        activity.messages = messages;
        activity.contentView.setData(messages);
        MucChatContentView contentView = activity.contentView;
        // With 5 messages, position 4 scrolls but 5 does not; post defers the scroll to the view's
        // message queue.
        if (contentView.messages.size() > position) {
            contentView.post(new ScrollToPositionTask(contentView, position));
        }
    }
}
