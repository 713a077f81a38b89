package app.chat.callbacks;

import java.io.File;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

import top.zibin.luban.OnCompressListener;

/**
 * Passes each file delivered through onSuccess() to ChatActivity.sendFile; onError and onStart send
 * nothing.
 */
public class ChatFileCallback implements OnCompressListener {
    public final ChatActivity activity;

    public ChatFileCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File file) {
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
