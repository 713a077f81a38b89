/*
 * Ties the owner's EventBus subscription to its lifecycle: it registers at ON_CREATE and
 * unregisters at ON_DESTROY. It only works once added as an observer to the owner's lifecycle.
 */
package org.prirenia.iimm.chat.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import de.greenrobot.event.EventBus;

public class EventBusHelper implements LifecycleObserver {
    public final LifecycleOwner subscriber;

    public EventBusHelper(LifecycleOwner subscriber) {
        this.subscriber = subscriber;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        EventBus.getDefault().register(subscriber);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Without this, the default bus would keep a reference to the destroyed owner.
        EventBus.getDefault().unregister(subscriber);
    }
}
