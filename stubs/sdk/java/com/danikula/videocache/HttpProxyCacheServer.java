/*
 * Null and non-HTTP(S) URLs pass through unchanged. A file whose length matches the stored length,
 * or has none stored, is served from disk; otherwise at most one download per URL is queued on a
 * single daemon thread, which also runs the LRU trim. Each download goes to a ".download" file, is
 * checked against Content-Length, then renamed into place, and any failure is only logged.
 */
package com.danikula.videocache;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for AndroidVideoCache's caching proxy. Instead of serving through a local socket, it
 * hands out a file URL for a source that is fully cached, and otherwise returns the original URL
 * and downloads the source into the cache in the background, so the next call plays from disk.
 */
public class HttpProxyCacheServer {
    static final String TAG = "HttpProxyCacheServer";

    public final Config config;
    final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());
    final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "video-cache");
        t.setDaemon(true);
        return t;
    });

    public HttpProxyCacheServer(Config config) {
        this.config = config;
    }

    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File file = config.generateCacheFile(url);
        if (isCached(url, file)) {
            executor.execute(() -> config.diskUsage.touch(file));
            return Uri.fromFile(file).toString();
        }
        if (downloading.add(url)) {
            executor.execute(() -> {
                try {
                    download(url, file);
                } catch (IOException e) {
                    Log.w(TAG, "caching " + url + " failed", e);
                } finally {
                    downloading.remove(url);
                }
            });
        }
        return url;
    }

    boolean isCached(String url, File file) {
        if (!file.isFile()) {
            return false;
        }
        long length = config.sourceInfoStorage.getLength(url);
        return length < 0 || length == file.length();
    }

    void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> header : config.headerInjector.addHeaders(url).entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        File temp = new File(file.getPath() + ".download");
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            long length = connection.getContentLengthLong();
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (length >= 0 && temp.length() != length) {
                throw new IOException("incomplete: " + temp.length() + " of " + length);
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp);
            }
            config.sourceInfoStorage.put(url, file.length(), connection.getContentType());
            config.diskUsage.touch(file);
        } finally {
            connection.disconnect();
            temp.delete();
        }
    }
}
