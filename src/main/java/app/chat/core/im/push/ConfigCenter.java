package app.chat.core.im.push;

import app.sse.EventSource;

import org.prirenia.iimm.chat.MyApplication;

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

    /** A failed channel (-1) is opened again by the service manager while the user is logged in. */
    public void setConnectState(int state) {
        connectState = state;
        if (state == -1 && MyApplication.instance != null && MyApplication.instance.serviceManager != null) {
            MyApplication.instance.serviceManager.onDisconnected();
        }
    }
}
