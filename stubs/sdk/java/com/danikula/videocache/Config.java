/*
 * Holds the settings HttpProxyCacheServer reads; each cache file takes its name from the generator
 * and sits directly under cacheRoot.
 */
package com.danikula.videocache;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.TotalSizeLruDiskUsage;
import com.danikula.videocache.headers.EmptyHeadersInjector;
import com.danikula.videocache.sourcestorage.DatabaseSourceInfoStorage;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache: where and how {@link HttpProxyCacheServer} caches.
 */
public class Config {
    public final File cacheRoot;
    public final FileNameGenerator fileNameGenerator;
    public final TotalSizeLruDiskUsage diskUsage;
    public final DatabaseSourceInfoStorage sourceInfoStorage;
    public final EmptyHeadersInjector headerInjector;

    public Config(File cacheRoot, FileNameGenerator fileNameGenerator, TotalSizeLruDiskUsage diskUsage,
                  DatabaseSourceInfoStorage sourceInfoStorage, EmptyHeadersInjector headerInjector) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.sourceInfoStorage = sourceInfoStorage;
        this.headerInjector = headerInjector;
    }

    File generateCacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }
}
