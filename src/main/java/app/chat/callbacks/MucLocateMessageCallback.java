/*
 * Searches the message DAO for a target message in a group chat and, if the target appears in the
 * returned list, hands that list and the target's index to MucMessageListUpdate through the
 * WeakTarget's applyNow. The search takes its context from the weak target, plus the activity's
 * own user id and the id from chatUser.
 */
package app.chat.callbacks;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class MucLocateMessageCallback implements AsyncRunner.ResultCallback {
    public final MucChatActivity mucActivity;
    public final ChatMessage targetMessage;
    public final ChatMessage replyMessage;

    public MucLocateMessageCallback(MucChatActivity mucActivity, ChatMessage targetMessage, ChatMessage replyMessage) {
        this.mucActivity = mucActivity;
        this.targetMessage = targetMessage;
        this.replyMessage = replyMessage;
    }

    @Override
    public final void apply(Object result) throws Exception {
        AsyncRunner.WeakTarget ref = (AsyncRunner.WeakTarget) result;
        
        List<ChatMessage> list = ChatMessageDao.getInstance()
            .searchFromMessage((Context) ref.get(), mucActivity.myUserId, mucActivity.chatUser.getUserId(), targetMessage);

        // A null result ends the call quietly: nothing is reported, and the list already on screen
        // stays as it is.
        if (list == null) {
            String id = replyMessage.getObjectId();
            return;
        }
        
        // Last position in the loaded list whose packet id matches the target
        int targetIndex = -1;
        // Later matches overwrite earlier ones, so for packet ids [a, b, a] with target a,
        // targetIndex ends at 2.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getPacketId(), targetMessage.getPacketId())) {
                targetIndex = i;
            }
        }
        
        // With no match, the fixed error text is reported and the current list is left untouched.
        if (targetIndex == -1) {
            ChatUtils.reportError("不可到达，");
            return;
        }
        
        ref.applyNow(new MucMessageListUpdate(mucActivity, list, targetIndex));
    }
}
