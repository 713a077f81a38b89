package app.chat.messageaction;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

/**
 * What a message row tells the chat list about.
 */
public interface MessageHolderCallback {
    /** The row of a message that failed to send was tapped. */
    void onResendClick(ChatMessage message);

    /** "Reply" in a message's menu: the next message sent quotes it. */
    default void onReplyClick(ChatMessage message) {
    }

    /** "Recall" in the menu of a message the owner sent. */
    default void onRecallClick(ChatMessage message) {
    }

    /** The read state of a message the owner sent was tapped: who read it. */
    default void onReadListClick(ChatMessage message) {
    }

    /** "Strong reminder" in the menu of a room message the owner sent. */
    default void onStrongRemindClick(ChatMessage message) {
    }

    /** A message's text was edited (MucEditDialog) in the row at position. */
    default void onMessageEdited(ChatMessage message, int position) {
    }

    /** The list went into or out of the multi-select mode. */
    default void onMoreSelectMode(boolean on) {
    }
}
