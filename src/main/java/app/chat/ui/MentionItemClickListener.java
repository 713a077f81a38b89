/*
 * Adds a tapped member to the group-chat input as a mention and records the member's ID and name
 * in the activity's mention lists, which the bottom view then shares.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.view.ChatBottomView;

public class MentionItemClickListener implements AdapterView.OnItemClickListener {

    public final MentionPopup owner;

    public MentionItemClickListener(MentionPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes displayed, the filtered list, so it matches the row that was tapped.
        RoomMember member = owner.adapter.displayed.get(position);
        MucChatActivity chatActivity = (MucChatActivity) owner.activity;
        String currentText = chatActivity.chatBottomView.getmChatEdit().getText().toString();
        // Appends the user name and a space to the current text, so "hi @" becomes "hi @Ann " for
        // a member named Ann.
        String newText = TextHelper.newBuilderWithString(currentText)
                .append(member.getUserName())
                .append(" ")
                .toString();
        chatActivity.mentionIds.addLast(member.getUserId());
        chatActivity.mentionNames.add(member.getUserName());
        // A mention-all token in the text is removed and both lists are reset to hold only this
        // member, so "@全体成员 @Ann " becomes " @Ann " with one ID and one name.
        if (newText.contains("@全体成员")) {
            chatActivity.mentionIds.clear();
            chatActivity.mentionNames.clear();
            newText = newText.replaceAll("@全体成员", "");
            chatActivity.mentionIds.addFirst(member.getUserId());
            chatActivity.mentionNames.add(member.getUserName());
        }
        ChatBottomView chatBottomView = chatActivity.chatBottomView;
        // The bottom view gets the same list objects, not copies, so later changes made in either
        // place are seen by both.
        chatBottomView.mentionIds = chatActivity.mentionIds;
        chatBottomView.mentionNames = chatActivity.mentionNames;
        chatBottomView.getmChatEdit().setText(newText);
        owner.dismiss();
    }
}
