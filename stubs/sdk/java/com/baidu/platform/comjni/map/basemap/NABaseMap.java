package com.baidu.platform.comjni.map.basemap;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for the Baidu map engine's native map handle: only its read/write lock.
 */
public class NABaseMap {
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    public static ReadWriteLock a(NABaseMap map) {
        return map.lock;
    }
}
