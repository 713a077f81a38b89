/*
 * Builds a chat message from the details screen's file bean and saves it as a new single-chat
 * message. On success it opens InstantMessageActivity with the message as JSON and closes the
 * details screen; on failure it shows a short toast.
 */
package app.fensarex.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;
import org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails;

public final class ForwardFileClickListener implements View.OnClickListener {
    public final FensaRexDetails details;

    public ForwardFileClickListener(FensaRexDetails fensaRexDetails) {
        this.details = fensaRexDetails;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String userId = this.details.coreManager.user.getUserId();
        // The same fixed sender id goes to the saved message and to the fromUserId extra, so both
        // refer to one id.
        String fromUserId = "10010";
        ChatMessage chatMessage = new ChatMessage();
        int type = this.details.fensaRexBean.getType();
        // Type 1 becomes an image message and type 3 a video message; every other type is sent as
        // a file.
        chatMessage.setType(type == 1 ? XmppMessage.TYPE_IMAGE : type == 3 ? XmppMessage.TYPE_VIDEO : XmppMessage.TYPE_FILE);
        // The remote url is the message content, and the bean's name is stored as the file path.
        chatMessage.setContent(this.details.fensaRexBean.getUrl());
        chatMessage.setFileSize((int) this.details.fensaRexBean.getSize());
        chatMessage.setFilePath(this.details.fensaRexBean.getName());
        chatMessage.setPacketId(UiUtils.randomUuid());
        chatMessage.setDoubleTimeSend(TimeUtils.nowDouble());
        // The chat screen opens only when the save returns true, so it never receives a message
        // that is not stored.
        if (ChatMessageDao.getInstance().saveNewSingleChatMessage(userId, fromUserId, chatMessage)) {
            Intent intent = new Intent(this.details, InstantMessageActivity.class);
            intent.putExtra("data", JSON.toJSONString(chatMessage));
            intent.putExtra("fromUserId", fromUserId);
            intent.putExtra("messageId", chatMessage.getPacketId());
            this.details.startActivity(intent);
            // Finishing after startActivity takes the details screen off the back stack.
            this.details.finish();
            return;
        }
        ToastUtils.showShortToast("消息封装失败");
    }
}
