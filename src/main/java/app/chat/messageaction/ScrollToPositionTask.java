/*
 * Runnable that later calls scrollToMessage on the content view, passing the view itself, the
 * stored position and false.
 */
package app.chat.messageaction;

import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public class ScrollToPositionTask implements Runnable {

    public final MucChatContentView contentView;
    public final int position;

    public ScrollToPositionTask(MucChatContentView contentView, int position) {
        this.contentView = contentView;
        this.position = position;
    }

    @Override
    public void run() {
        contentView.scrollToMessage(contentView, position, false);
    }
}
