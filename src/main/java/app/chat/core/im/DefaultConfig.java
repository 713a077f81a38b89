package app.chat.core.im;

import app.chat.core.im.push.MessageHandler;

/**
 * The app's handler of pushed messages.
 */
public class DefaultConfig implements MessageHandler {
}
