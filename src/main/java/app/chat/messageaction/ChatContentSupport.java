package app.chat.messageaction;

/** What the chat content view offers its owner; ChatContentListener takes none of it. */
public class ChatContentSupport {
    public interface Listener {
    }
}
