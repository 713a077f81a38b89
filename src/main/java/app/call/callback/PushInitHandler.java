/*
 * Async callback that turns on JPush debug logging, initializes JPush with the application context
 * and sets the session user's id as the push alias with sequence number 1.
 */
package app.call.callback;

import cn.jpush.android.api.JPushInterface;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.MainActivity;

public final class PushInitHandler implements AsyncRunner.ResultCallback {
    public final MainActivity activity;

    public PushInitHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void apply(Object obj) {
        // The argument must be an AsyncRunner.WeakTarget, or the cast throws ClassCastException.
        AsyncRunner.WeakTarget weakTarget = (AsyncRunner.WeakTarget) obj;
        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(activity.getApplicationContext());     		// 初始化 JPush
        JPushInterface.setAlias(activity.getApplicationContext(), 1, activity.coreManager.user.getUserId());
    }
}
