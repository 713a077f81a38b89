package app.chat.core;

import app.util.AppComponentModule;
import app.util.UiUtils;

import de.greenrobot.event.EventBus;

import org.prirenia.iimm.chat.bean.EventBusMsg;

import org.prirenia.iimm.chat.MyApplication;

/**
 * 应用程序状态引用
 */
public class AppReference implements AppComponentModule.AppComponentListener {

    /**
     * Keeps the application instance for the component listener.
     */
    public final MyApplication app;

    /** EventBusMsg type of a screenshot just taken, whose path is the "screen_shots" setting. */
    public static final int SCREENSHOT = 1020;

    public AppReference(MyApplication app) {
        this.app = app;
    }

    /** Keeps the screenshot's path for the chat's quick send, and tells the open chat. */
    @Override
    public void onScreenshot(String path) {
        UiUtils.saveString(app, "screen_shots", path);
        EventBusMsg msg = new EventBusMsg();
        msg.setMessageType(SCREENSHOT);
        EventBus.getDefault().post(msg);
    }
}
