/*
 * Turns files picked in a FilePickerDialog into group file messages. It builds one ChatMessage per
 * file and passes each to ChatActivityForSendGroup.sendMessage, while cancelling the picker does
 * nothing.
 */
package n.f.a.a.w.settings.groupmsg;

import java.io.File;
import java.util.List;

import app.chat.ui.FilePickerDialog;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatActivityForSendGroup;

public class GroupMediaCallback implements FilePickerDialog.FilePickerListener {
    public final ChatActivityForSendGroup group;

    public GroupMediaCallback(ChatActivityForSendGroup group) {
        this.group = group;
    }

    public void onCancelled() {
    }

    @Override
    public void onFilesSelected(List<File> files) {
        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // Send every selected file that still exists as a type 9 message
                if (file.exists()) {
                    ChatMessage message = new ChatMessage();
                    message.setType(XmppMessage.TYPE_FILE);
                    message.setContent("");
                    message.setFilePath(file.getAbsolutePath());
                    // The long length is cast to int, so a file of 2147483648 bytes or more wraps
                    // to a negative size.
                    message.setFileSize((int) file.length());
                    group.sendMessage(message);
                }
            }
        }
    }
}
