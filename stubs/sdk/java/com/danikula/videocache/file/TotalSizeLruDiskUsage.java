package com.danikula.videocache.file;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for AndroidVideoCache: keeps the cache directory under a total size by deleting the
 * least recently used files.
 */
public class TotalSizeLruDiskUsage {
    public final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    /**
     * Marks the file as just used, then trims its directory. The touched file itself is kept.
     */
    public synchronized void touch(File file) {
        if (!file.exists()) {
            return;
        }
        file.setLastModified(System.currentTimeMillis());
        File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            if (!f.equals(file)) {
                long length = f.length();
                if (f.delete()) {
                    total -= length;
                }
            }
        }
    }
}
