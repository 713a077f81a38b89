/*
 * Runnable that calls performPanelAction on the ChatToolsView's listener, which is read when the
 * runnable runs rather than when it is built.
 */
package app.chat.ui;

import org.prirenia.iimm.chat.view.ChatToolsView;

public final class ChatToolsPanelRunnable implements Runnable {

    public final ChatToolsView toolsView;

    public ChatToolsPanelRunnable(ChatToolsView toolsView) {
        this.toolsView = toolsView;
    }

    @Override
    public final void run() {
        toolsView.listener.performPanelAction();
    }
}
