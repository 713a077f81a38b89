/*
 * Runnable that calls stop on the chat tools view's presenter, reading the presenter field only
 * when run.
 */
package app.chat.ui;

import org.prirenia.iimm.chat.view.ChatToolsView;

public final class ChatToolsStopRunnable implements Runnable {
    public final ChatToolsView chatTools;

    @Override
    public final void run() {
        this.chatTools.presenter.stop();
    }

    public ChatToolsStopRunnable(ChatToolsView ctv) {
        this.chatTools = ctv;
    }
}
