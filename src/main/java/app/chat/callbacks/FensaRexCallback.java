package app.chat.callbacks;

import java.io.File;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import top.zibin.luban.OnCompressListener;

/**
 * Passes each file delivered through onSuccess() to MucChatActivity.sendFile; the other callbacks do
 * nothing.
 */
public class FensaRexCallback implements OnCompressListener {
    public final MucChatActivity activity;

    public FensaRexCallback(MucChatActivity activity) {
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

    }
}
