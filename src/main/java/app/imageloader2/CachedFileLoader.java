package app.imageloader2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import app.chat.util.ChatUtils;
import org.prirenia.iimm.chat.downloader.DownloadTask;
import org.prirenia.iimm.chat.downloader.FailReason;

public class CachedFileLoader {

    public static CachedFileLoader instance;
    public ImageLoaderConfig configuration;
    public Handler handler;
    public String diskCacheDir;

    public CachedFileLoader() {
        new ArrayList<LoadRequest>();
        configuration = new ImageLoaderConfig();
        // Handler on the main looper, handed to every DownloadTask.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the single instance lazily. The class lock is taken only while the instance is still
     * null.
     */
    public static CachedFileLoader getInstance() {
        if (instance == null) {
            synchronized (CachedFileLoader.class) {
                if (instance == null) {
                    instance = new CachedFileLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads the file at the given URI without a bound view.
     *
     * @param uri             Image URI
     * @param loadingListener Listener for the loading process, may be null
     */
    public void loadImage(String uri, ImageLoadingListener loadingListener) {
        // A ViewReference with no view keys uriByViewId by its own hashCode, so each call gets its
        // own entry.
        displayImage(uri, new ViewReference(null), loadingListener, null);
    }

    /**
     * Callbacks made inside this method run on the calling thread, and the download itself runs on
     * the configured executor.
     */
    public void displayImage(String uri, ViewReference imageAware, ImageLoadingListener loadingListener,
                             LoadCompleteCallback progressListener) {
        // a request for this URI is already running
        Map<String, LoadRequest> requestMap = this.configuration.requestMap;
        // A second request for a URI that is already running returns silently, and its listener
        // gets no callback at all, not even onLoadingStarted.
        if (requestMap != null && requestMap.containsKey(uri))
            return;

        // Falls back to a no-op listener so the later steps need no null checks.
        if (loadingListener == null) {
            loadingListener = emptyListener;
        }

        // For a null or empty URI, drops the view's last URI and reports URI_EMPTY at once.
        if (TextUtils.isEmpty(uri)) {
            this.configuration.uriByViewId.remove(imageAware.hashKey());
            loadingListener.onLoadingFailed(uri,
                    new FailReason(FailReason.FailType.URI_EMPTY, new NullPointerException()), imageAware.getView());
            return;
        }
        // Records the newest URI for this view, replacing any earlier one.
        this.configuration.uriByViewId.put(imageAware.hashKey(), uri);
        loadingListener.onLoadingStarted(uri, imageAware.getView());

        String fileName = this.generateFileName(uri);
        File cacheFile = new File(diskCacheDir, fileName);
        // On a cache hit, completion is reported immediately on this thread, nothing is queued and
        // requestMap is not touched.
        if (cacheFile.exists()) {
            loadingListener.onLoadingComplete(uri, cacheFile.getPath(), imageAware.getView());
            return;
        }

        // One lock per URI, reused while the map still holds an entry for it.
        ReentrantLock lock = this.configuration.locks.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            this.configuration.locks.put(uri, lock);
        }
        LoadRequest request = new LoadRequest(uri, imageAware, lock, loadingListener, progressListener);
        DownloadTask task = new DownloadTask(this.configuration, request, handler);

        if (this.configuration.requestMap == null) {
            this.configuration.requestMap = new ConcurrentHashMap<String, LoadRequest>();
        }
        // Registered before the task is queued so the duplicate check sees it.
        // ImageLoaderConfig.removeRequest drops it.
        this.configuration.requestMap.put(uri, request);
        // start download
        this.configuration.executor.execute(task);
    }

    public String generateFileName(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        String split = "/";
        int index = url.lastIndexOf(split);
        if (index == -1)
            return url;

        // The md5 of the url's folder goes before the name, so the same name under another path or
        // host is another file: "http://h/a/b.png" gives "/" + md5("http://h/a") + "_b.png".
        String name = "/" + ChatUtils.md5Hex(url.substring(0, index)) + "_" + url.substring(index + 1);
        return name;
    }

    public File getCacheFile(String uri) {
        // A null or empty uri yields a null name, which makes the File constructor throw
        // NullPointerException.
        String fileName = this.generateFileName(uri);
        File cacheFile = new File(diskCacheDir, fileName);
        return cacheFile;
    }

    public File getTempFile(String uri) {
        String fileName = this.generateFileName(uri);
        // Same name with ".temp" added, e.g. "/<md5>_b.png.temp", in the same directory as the
        // cache file.
        fileName += ".temp";
        File cacheFile = new File(diskCacheDir, fileName);
        return cacheFile;
    }

    public synchronized void setDiskCacheDir(String path) {
        this.diskCacheDir = path;
    }

    /** Listener that does nothing */
    public ImageLoadingListener emptyListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String url, View bindView) {
        }

        @Override
        public void onLoadingFailed(String url, FailReason failReason, View bindView) {
        }

        @Override
        public void onLoadingComplete(String url, String filePath, View bindView) {
        }

        @Override
        public void onLoadingCancelled(String url, View bindView) {
        }
    };
}
