/*
 * Compression listener that sends a file either way. On success it sends the compressed result,
 * and on error it sends the file kept at construction, both through
 * ChatActivityForSendGroup.sendFile.
 */
package n.f.a.a.w.settings.groupmsg;

import java.io.File;

import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatActivityForSendGroup;

import top.zibin.luban.OnCompressListener;

public class GroupFileRetryCallback implements OnCompressListener {
    public final ChatActivityForSendGroup group;
    public final File file;

    public GroupFileRetryCallback(ChatActivityForSendGroup chatActivityForSendGroup, File file) {
        this.group = chatActivityForSendGroup;
        this.file = file;
    }

    // On failure the original file is sent instead
    @Override
    public void onError(Throwable e) {
        this.group.sendFile(this.file);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File result) {
        result.getPath();
        long sizeKb = result.length() / 1024L;

        this.group.sendFile(result);
    }
}
