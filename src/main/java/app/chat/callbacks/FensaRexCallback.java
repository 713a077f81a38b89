package app.chat.callbacks;

import java.io.File;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import q.a.a.h_2;

/**
 * Passes each file delivered through a() to MucChatActivity.sendFile; the other callbacks do
 * nothing.
 */
public class FensaRexCallback implements h_2 {
    public final MucChatActivity activity;

    public FensaRexCallback(MucChatActivity activity) {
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

    }
}
