/*
 * Replaces the whole group-chat input with the mention-all token plus a space and closes the
 * popup; owner.activity has to be a MucChatActivity.
 */
package app.chat.ui;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.view.ChatBottomView;

public class MentionAllClickListener implements View.OnClickListener {

    public final MentionPopup owner;

    public MentionAllClickListener(MentionPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ChatBottomView chat = ((MucChatActivity) owner.activity).chatBottomView;
        chat.getmChatEdit().setText("@全体成员 ");
        owner.dismiss();
    }
}
