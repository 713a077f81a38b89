package app.chat.callbacks;

import java.io.File;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

import q.a.a.h_2;

/**
 * Passes each file delivered through a() to ChatActivity.sendFile; onError and onStart send
 * nothing.
 */
public class ChatFileCallback implements h_2 {
    public final ChatActivity activity;

    public ChatFileCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(File file) {
        activity.sendFile(file);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onStart() {
        String chatId = activity.chatId;
    }
}
