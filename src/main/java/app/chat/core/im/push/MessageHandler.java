package app.chat.core.im.push;

/**
 * Takes the messages that arrive on the push channel.
 */
public interface MessageHandler {
}
