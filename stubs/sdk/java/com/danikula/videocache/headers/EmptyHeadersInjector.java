package com.danikula.videocache.headers;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AndroidVideoCache: adds no extra request headers to the cache's downloads.
 */
public class EmptyHeadersInjector {
    public Map<String, String> addHeaders(String url) {
        return new HashMap<>();
    }
}
