package n.f.a.a.w.settings.groupmsg;

import java.io.File;

import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatActivityForSendGroup;

import q.a.a.h_2;

public class GroupFileCallback implements h_2 {
    public final ChatActivityForSendGroup group;

    public GroupFileCallback(ChatActivityForSendGroup chatActivityForSendGroup) {
        this.group = chatActivityForSendGroup;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onStart() {
    }

    /**
     * Only success sends; errors and start are ignored, so a failed file sends nothing.
     */
    @Override
    public void a(File result) {
        this.group.sendFile(result);
    }
}
