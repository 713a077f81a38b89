/*
 * Reports the app's online state from activity lifecycle callbacks. Each started activity posts a
 * true BooleanHolder on the default EventBus and raises the application's shared pendingCount.
 * Each stopped activity lowers that count and, when AppUtils.hasBalance() returns false, posts
 * false and runs OnlineStatusUpdater in the background.
 */
package app.chat.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import app.chat.ui.adapter.BooleanHolder;
import app.util.AppUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.MyApplication;

/**
 * 跟随 Activity 生命周期，更新在线状态
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final MyApplication app;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        int prevLifeCount = app.pendingCount;
        BooleanHolder onlineFlag = new BooleanHolder(true);
        EventBus.getDefault().post(onlineFlag);
        // pendingCount lives on the application object, so every start here is paired with a
        // decrement in onActivityStopped.
        app.pendingCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        app.pendingCount--;
        Context appContext = MyApplication.appContext;
        if (!AppUtils.hasBalance()) {
            // Passing true makes the updater record the offline time before it sends the offline
            // request.
            AsyncRunner.runInBackground(app, new OnlineStatusUpdater(app, true));
            BooleanHolder onlineFlag = new BooleanHolder(false);
            EventBus.getDefault().post(onlineFlag);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public AppLifecycleTracker(MyApplication app) {
        this.app = app;
    }
}
