package support.lifecycle;

import androidx.lifecycle.LifecycleObserver;

/**
 * Watches a LifecycleHost; the implementing class marks its handlers with @OnLifecycleEvent.
 */
public interface LifecycleWatcher extends LifecycleObserver {
}
