/*
 * Runnable that calls reset on the chat tools view's presenter, reading the presenter field each
 * time it runs.
 */
package app.chat.ui;

import org.prirenia.iimm.chat.view.ChatToolsView;

public final class ChatToolsResetRunnable implements Runnable {
    public final ChatToolsView chatTools;

    @Override
    public final void run() {
        this.chatTools.presenter.reset();
    }

    public ChatToolsResetRunnable(ChatToolsView ctv) {
        this.chatTools = ctv;
    }
    
}
