package app.chat.sdk;

import app.chat.core.im.push.ConfigCenter;
import app.im.client.core.xmpp.ListenerRegistry;
import app.xmpp.MessageSender;

/**
 * The IM side of a session: logging out closes the push channel and drops the screens that
 * followed it.
 */
public class ChatSdk {
    public static final ChatSdk instance = new ChatSdk();

    public void logout() {
        MessageSender.release();
        ConfigCenter.getInstance().setConnectState(-1);
        ListenerRegistry.getInstance().listeners.clear();
    }
}
