package app.chat.core;

import app.util.AppComponentModule;

import org.prirenia.iimm.chat.MyApplication;

/**
 * 应用程序状态引用
 */
public class AppReference implements AppComponentModule.AppComponentListener {

    /**
     * Keeps the application instance for the component listener.
     */
    public final MyApplication app;

    public AppReference(MyApplication app) {
        this.app = app;
    }
}
