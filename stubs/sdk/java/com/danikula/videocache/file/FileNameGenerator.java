package com.danikula.videocache.file;

/**
 * Stand-in for AndroidVideoCache: names the cache file of a URL.
 */
public interface FileNameGenerator {
    String generate(String url);
}
