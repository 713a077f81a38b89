/*
 * Runnable that, when run, makes the wrapped ChatToolsView load again with the room id and room
 * JID it already holds.
 */
package app.chat.ui;

import org.prirenia.iimm.chat.view.ChatToolsView;

public final class ChatToolsRunnable implements Runnable {
    public final ChatToolsView toolsView;

    public ChatToolsRunnable(ChatToolsView chatToolsView) {
        toolsView = chatToolsView;
    }

    @Override
    public final void run() {
        toolsView.load(toolsView.roomId, toolsView.roomJid);
    }
}
