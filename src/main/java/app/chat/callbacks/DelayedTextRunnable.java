/*
 * When run, hands the stored text to MessageSender.sendDelayed with a delay argument of zero.
 */
package app.chat.callbacks;

import app.xmpp.MessageSender;

public class DelayedTextRunnable implements Runnable {
    public final String text;

    public DelayedTextRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        MessageSender.sendDelayed(text, 0L);
    }
}
