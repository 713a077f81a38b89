package app.chat.core.im.push;

import app.sse.EventSource;

/**
 * The push channel's listener: its connection state and the handler of what arrives.
 */
public class ConfigCenter implements EventSource.EventSourceListener {
    public static ConfigCenter instance;

    public MessageHandler messageHandler;
    /** 1 connected, 0 connecting, -1 failed. */
    public int connectState;

    public static synchronized ConfigCenter getInstance() {
        if (instance == null) {
            instance = new ConfigCenter();
        }
        return instance;
    }

    public void setConnectState(int state) {
        connectState = state;
    }
}
