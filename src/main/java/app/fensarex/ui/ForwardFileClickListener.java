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

/**
 * Sends the group file as a new single-chat message to "10010", then opens that chat at the new
 * message.
 */
public final class ForwardFileClickListener implements View.OnClickListener {
    public final FensaRexDetails details;

    public ForwardFileClickListener(FensaRexDetails fensaRexDetails) {
        this.details = fensaRexDetails;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FensaRexDetails fensaRexDetails = this.details;
        String userId = fensaRexDetails.coreManager.user.getUserId();
        String fromUserId = "10010";
        ChatMessage chatMessage = new ChatMessage();
        int type = fensaRexDetails.fensaRexBean.getType();
        // Type mapping: 1 becomes 2, 3 becomes 6, and anything else becomes 9.
        chatMessage.setType(type == 1 ? XmppMessage.TYPE_IMAGE : type == 3 ? XmppMessage.TYPE_VIDEO : XmppMessage.TYPE_FILE);
        chatMessage.setContent(fensaRexDetails.fensaRexBean.getUrl());
        // The narrowing cast keeps only the low 32 bits, so sizes above Integer.MAX_VALUE wrap.
        chatMessage.setFileSize((int) fensaRexDetails.fensaRexBean.getSize());
        chatMessage.setFilePath(fensaRexDetails.fensaRexBean.getName());
        chatMessage.setPacketId(UiUtils.randomUuid());
        chatMessage.setDoubleTimeSend(TimeUtils.nowDouble());
        // The screen navigates and finishes only if the save succeeds. Otherwise a failure toast
        // shows and the screen stays.
        if (ChatMessageDao.getInstance().saveNewSingleChatMessage(userId, fromUserId, chatMessage)) {
            Intent intent = new Intent(fensaRexDetails, InstantMessageActivity.class);
            intent.putExtra("data", JSON.toJSONString(chatMessage));
            intent.putExtra("fromUserId", fromUserId);
            intent.putExtra("messageId", chatMessage.getPacketId());
            fensaRexDetails.startActivity(intent);
            fensaRexDetails.finish();
            return;
        }
        ToastUtils.showShortToast("消息封装失败");
    }
}
