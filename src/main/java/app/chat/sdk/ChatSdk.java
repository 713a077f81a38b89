package app.chat.sdk;

import app.chat.core.im.push.ConfigCenter;
import app.xmpp.MessageSender;

/**
 * The IM client as the screens see it. Only the smallest form that log out calls is here; the
 * IM layer (issue 5) fills in the rest.
 */
public class ChatSdk {
    public static final ChatSdk instance = new ChatSdk();

    /** Ends the IM session: the sender lets go of its connection and the push channel is down. */
    public void logout() {
        MessageSender.release();
        ConfigCenter.getInstance().setConnectState(-1);
    }
}
