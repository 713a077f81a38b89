/*
 * Opens NoticeListActivity for the current room, passing the member's role, the room id and the
 * room jid, plus isLoadByService set to true. Nothing happens until roomMemberInfo has been set.
 */
package app.chat.callbacks;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.message.multi.NoticeListActivity;

public final class MucNoticeClick implements View.OnClickListener {
    public final MucChatActivity mucActivity;

    public MucNoticeClick(MucChatActivity activity) {
        this.mucActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This guard is needed because the role below is read through roomMemberInfo.getMember().
        if (mucActivity.roomMemberInfo != null) {
            Intent intent = new Intent(mucActivity, NoticeListActivity.class);
            intent.putExtra("isLoadByService", true);
            intent.putExtra("mRole", mucActivity.roomMemberInfo.getMember().getRole());
            intent.putExtra("mRoomId", mucActivity.chatUser.getRoomId());
            intent.putExtra("mRoomJid", mucActivity.roomJid);
            mucActivity.startActivity(intent);
        }
    }
}
