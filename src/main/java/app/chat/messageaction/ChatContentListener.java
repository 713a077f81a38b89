/*
 * Holds a chat content view as a ChatContentSupport.Listener and overrides no methods.
 */
package app.chat.messageaction;

import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public class ChatContentListener implements ChatContentSupport.Listener {

    public final MucChatContentView contentView;

    public ChatContentListener(MucChatContentView contentView) {
        this.contentView = contentView;
    }
}
