/*
 * Runnable that calls start on the chat tools view's presenter, looking the presenter up each time
 * it runs.
 */
package app.chat.ui;

import org.prirenia.iimm.chat.view.ChatToolsView;

public final class ChatToolsStartRunnable implements Runnable {
    public final ChatToolsView chatTools;

    @Override
    public final void run() {
        this.chatTools.presenter.start();
    }

    public ChatToolsStartRunnable(ChatToolsView ctv) {
        this.chatTools = ctv;
    }
}
