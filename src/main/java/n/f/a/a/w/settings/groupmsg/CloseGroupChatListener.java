/*
 * Click listener that closes the group send screen by finishing its ChatActivityForSendGroup.
 */
package n.f.a.a.w.settings.groupmsg;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatActivityForSendGroup;

public class CloseGroupChatListener implements View.OnClickListener {

    public final ChatActivityForSendGroup group;

    public CloseGroupChatListener(ChatActivityForSendGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        group.finish();
    }
}
