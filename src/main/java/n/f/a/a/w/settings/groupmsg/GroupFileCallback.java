/*
 * Receives image compression results for ChatActivityForSendGroup and sends the compressed file on
 * success. onStart and onError do nothing, so a failed compression sends no file.
 */
package n.f.a.a.w.settings.groupmsg;

import java.io.File;

import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatActivityForSendGroup;

import top.zibin.luban.OnCompressListener;

public class GroupFileCallback implements OnCompressListener {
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

    @Override
    public void onSuccess(File result) {
        this.group.sendFile(result);
    }
}
