/*
 * Holds a process-wide stack of activities behind a lazily created singleton, and can finish every
 * activity it holds.
 */
package app.ui.base;

import android.app.Activity;

import java.util.Stack;

import app.util.AppUtils;

public class ActivityStack {
    //Activity集合
    public Stack<Activity> activities = new Stack();

    public static ActivityStack instance;

    /**
     * Double-checked creation takes the lock only while no instance exists yet.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public void finishAll() {
        while (activities.size() > 0) {
            // Entries are taken from index 0, so activities finish oldest first; null or
            // no-longer-alive entries are removed without being finished.
            Activity activity = activities.get(0);
            activities.remove(0);
            if (activity != null && AppUtils.isActivityAlive(activity)) {
                activity.finish();
            }
        }
    }
}
