package support.lifecycle;

import androidx.lifecycle.LifecycleOwner;

/**
 * A screen whose lifecycle others can watch: getLifecycle().addObserver(LifecycleWatcher).
 */
public interface LifecycleHost extends LifecycleOwner {
}
