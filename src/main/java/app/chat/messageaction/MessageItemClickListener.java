/*
 * Click handler for a message that quotes another. Outside multi-select mode it jumps to the
 * quoted message. In multi-select mode it toggles the clicked message's selection flag and the
 * holder's checkbox.
 */
package app.chat.messageaction;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public final class MessageItemClickListener implements View.OnClickListener {

    public final ReferenceMessageHolder holder;

    public MessageItemClickListener(ReferenceMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        MessageHolderCallback callback =  this.holder.callback;
        ChatMessage chatMessage = this.holder.message;

        // This cast assumes the holder's callback is the content view's HolderEventHandler; any
        // other implementation throws ClassCastException.
        MucChatContentView.HolderEventHandler listener = (MucChatContentView.HolderEventHandler) callback;
        if (!listener.outer.moreSelectMode) {
            // The search below compares packet ids against a message constructed from the clicked
            // message's object id.
            XmppMessage jumpMessage = new ChatMessage(chatMessage.getObjectId());
            int jumpIdx = -1;
            // The loaded messages are scanned from the first onward and the first match wins, so
            // with duplicate packet ids the earliest index is used.
            for (int idx = 0; idx < listener.outer.messages.size(); idx++) {
                if (TextUtils.equals(listener.outer.messages.get(idx).getPacketId(), jumpMessage.getPacketId())) {
                    jumpIdx = idx;
                    break;
                }
            }
            // A match scrolls the list to it. With no match among the loaded messages, the
            // optional locate listener is given the clicked message; with neither, nothing
            // happens.
            if (jumpIdx != -1) {
                listener.outer.scrollToPosition(jumpIdx);
            } else if (listener.outer.locateListener != null) {
                listener.outer.locateListener.locate(chatMessage);
            }
            return;
        }
        // The flag flips, so a selected message becomes unselected and vice versa; the checkbox is
        // updated only if this holder has one.
        boolean nextState = !chatMessage.isMoreSelected;
        chatMessage.isMoreSelected = nextState;
        CheckBox checkBox = this.holder.checkBox;
        if (checkBox != null) {
            checkBox.setChecked(nextState);
        }
    }
}
