/*
 * Runnable that calls performToolAction on the ChatToolsView's listener, which is read when the
 * runnable runs rather than when it is built.
 */
package app.chat.ui;

import org.prirenia.iimm.chat.view.ChatToolsView;

public final class ChatToolsActionRunnable implements Runnable {

    public final ChatToolsView toolsView;

    public ChatToolsActionRunnable(ChatToolsView toolsView) {
        this.toolsView = toolsView;
    }

    @Override
    public final void run() {
        toolsView.listener.performToolAction();
    }
}
