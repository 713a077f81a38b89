/*
 * Downloads files over HTTP into the app's download directory, resuming with Range requests from
 * the byte count saved through DownloadDao, and reports progress to registered listeners. One
 * shared instance keeps one DownBean per url, and each bean owns a DownloadTask that start()
 * submits to the shared executor. pause() and reset() only change fields on the bean or its task;
 * the running task checks them after each chunk while it holds the bean's lock. Each change made
 * here or in the task is announced through sendUpdate, which passes the bean to the Handler so
 * listeners are called on the Handler's thread.
 */
package app.fensarex.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.util.FileUtils;

import org.prirenia.iimm.chat.ui.fensarex.bean.DownBean;
import org.prirenia.iimm.chat.ui.fensarex.bean.FensaRexBean;

public class FensaRexDownloader {
    /**
     * Beans tracked in this process, keyed by url: start() adds them, reset() removes them, and
     * pause() reads them.
     */
    public Map<String, DownBean> downloads;
    public Handler handler;
    public List<DownloadUpdateListener> listeners;
    /**
     * Lazy singleton with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    public static volatile FensaRexDownloader instance = null;

    public interface DownloadUpdateListener {
        void onDownloadUpdate(DownBean downBean);
    }

    public static FensaRexDownloader getInstance() {
        if (instance == null) {
            synchronized (FensaRexDownloader.class) {
                if (instance == null) {
                    instance = new FensaRexDownloader();
                }
            }
        }
        return instance;
    }

    public FensaRexDownloader() {
        this.downloads = new HashMap();
        this.listeners = new LinkedList();
        // Built without a Looper argument, so it binds to the Looper of the thread running this
        // constructor, and listeners are called on that thread.
        this.handler = new Handler() {
            @Override // android.os.Handler
            public void dispatchMessage(Message message) {
                super.dispatchMessage(message);
                // Only what 200, the code that sendUpdate uses, reaches listeners, and each
                // listener gets the same DownBean object.
                if (message.what == 200) {
                    Iterator it = FensaRexDownloader.this.listeners.iterator();
                    while (it.hasNext()) {
                        ((DownloadUpdateListener) it.next()).onDownloadUpdate((DownBean) message.obj);
                    }
                }
            }
        };
    }

    /**
     * Keeps only the last path element of name, so the file always sits directly in the download
     * directory: "a/b/c.apk" becomes "c.apk", and ".." becomes "__".
     */
    public static File downloadFile(String name) {
        String fileName = new File(name).getName();
        if (fileName.equals(".") || fileName.equals("..")) {
            fileName = fileName.replace('.', '_');
        }
        return new File(FileUtils.getDownloadDir(), fileName);
    }

    /**
     * Adds a listener once; a listener already in the list is ignored.
     */
    public void addListener(DownloadUpdateListener listener) {
        synchronized (this) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    /**
     * Stops any task for the url, deletes its DB record and its local file, and zeroes the
     * caller's bean.
     */
    public void reset(FensaRexBean fensaRexBean) {
        if (this.downloads.containsKey(fensaRexBean.getUrl())) {
            DownBean removed = this.downloads.remove(fensaRexBean.getUrl());
            // Setting cancelled under the bean's lock lets the task's loop see it at its next
            // chunk, so the loop exits without saving progress.
            synchronized (removed) {
                ((DownloadTask) removed.task).cancelled = true;
            }
        }
        if (DownloadDao.getInstance().hasRecord(fensaRexBean.getUrl())) {
            DownloadDao.getInstance().delete(fensaRexBean.getUrl());
        }
        File file = downloadFile(fensaRexBean.getName());
        if (file.exists()) {
            file.delete();
        }
        fensaRexBean.setState(0);
        fensaRexBean.setProgress(0L);
        // Listeners receive a new bean in state 0 with no progress, not the bean that was removed.
        sendUpdate(createDownBean(fensaRexBean));
    }

    /**
     * Begins or resumes the download for the bean's url, reusing the tracked bean and its single
     * task when one exists.
     */
    public void start(FensaRexBean fensaRexBean) {
        DownBean downBean;
        int i = 0;
        if (this.downloads.containsKey(fensaRexBean.getUrl())) {
            downBean = this.downloads.get(fensaRexBean.getUrl());
        } else {
            downBean = createDownBean(fensaRexBean);
            this.downloads.put(downBean.url, downBean);
        }
        DownloadTask downloadTask = (DownloadTask) downBean.task;
        synchronized (downBean) {
            // A task still running on this bean keeps going, and a pending pause is withdrawn.
            if (downloadTask.running) {
                if (downBean.state == 2) {
                    downBean.state = 1;
                    sendUpdate(downBean);
                }
                return;
            }
            // Because running is set inside the same lock that checks it, two start() calls cannot
            // both submit the task.
            downloadTask.running = true;
        }
        // State 3 lasts until the task sets state 1; when a DB record exists, its saved state
        // replaces it.
        downBean.state = 3;
        if (DownloadDao.getInstance().hasRecord(fensaRexBean.getUrl())) {
            // Restores saved progress, so the task sends a Range header from cur.
            DownBean query = DownloadDao.getInstance().query(fensaRexBean.getUrl());
            downBean.cur = query.cur;
            downBean.state = query.state;
            downBean.max = query.max;
        } else {
            DownloadDao downloadDao = DownloadDao.getInstance();
            SQLiteDatabase database = downloadDao.getDatabase();
            String url = downBean.url;
            String name = downBean.name;
            Long valueOf = Long.valueOf(downBean.max);
            try {
                // The new row stores start 0, end equal to the expected size and state 0; insert
                // errors are ignored, and the DAO is still closed.
                database.execSQL("insert into tb_down(url,name,start,end,state) values(?,?,?,?,?)", new Object[]{url, name, Integer.valueOf(i), valueOf, Integer.valueOf(0)});
            } catch (Exception e) {
            } finally {
                downloadDao.close();
            }
        }
        // With saved progress but no file on disk, a Range request would skip bytes that were
        // never written, so cur goes back to 0 and is stored.
        if (!downloadFile(downBean.name).exists() && downBean.cur != 0) {
            downBean.cur = 0L;
            DownloadDao.getInstance().update(downBean);
        }
        ExecutorHolder executorHolder = ExecutorHolder.getInstance();
        Runnable task = downBean.task;
        // getExecutor must run before executor is read.
        executorHolder.getExecutor();
        executorHolder.executor.execute(task);
    }

    /**
     * New bean in state 0, seeded with the caller's size and progress; its task is bound to it and
     * reused by every later start() for the same bean.
     */
    public final DownBean createDownBean(FensaRexBean fensaRexBean) {
        DownBean downBean = new DownBean();
        downBean.state = 0;
        downBean.max = fensaRexBean.getSize();
        downBean.cur = fensaRexBean.getProgress();
        downBean.url = fensaRexBean.getUrl();
        downBean.name = fensaRexBean.getName();
        downBean.task = new DownloadTask(downBean);
        return downBean;
    }

    /**
     * Looks in memory first, then in the DB, and otherwise builds a new bean; the result is not
     * added to downloads.
     */
    public DownBean getDownBean(FensaRexBean fensaRexBean) {
        DownBean downBean;
        if (this.downloads.containsKey(fensaRexBean.getUrl())) {
            downBean = this.downloads.get(fensaRexBean.getUrl());
        } else {
            downBean = DownloadDao.getInstance().query(fensaRexBean.getUrl());
            if (downBean == null) {
                downBean = createDownBean(fensaRexBean);
            }
        }
        // A missing local file resets state and progress and drops the DB record. The resulting
        // state is then copied back to fensaRexBean.
        if (!downloadFile(fensaRexBean.getName()).exists()) {
            downBean.state = 0;
            downBean.cur = 0L;
            DownloadDao.getInstance().delete(fensaRexBean.getUrl());
        }
        fensaRexBean.setState(downBean.state);
        return downBean;
    }

    /**
     * Posts the bean to the Handler; listeners run later on the Handler's thread and see the
     * bean's fields as they are at that time.
     */
    public void sendUpdate(DownBean downBean) {
        Message message = new Message();
        message.obj = downBean;
        message.what = 200;
        this.handler.sendMessage(message);
    }

    /**
     * Only asks for a pause: the task sees state 2 after writing its next chunk, saves progress
     * and stops. The bean is found only if start() ran for this url in this process.
     */
    public void pause(FensaRexBean fensaRexBean) {
        DownBean downBean = this.downloads.get(fensaRexBean.getUrl());
        synchronized (downBean) {
            downBean.state = 2;
        }
        sendUpdate(downBean);
    }

    public class DownloadTask implements Runnable {
        public DownBean bean;
        // Both are guarded by the bean's lock.
        private boolean running;
        private volatile boolean cancelled;

        public DownloadTask(DownBean downBean) {
            this.bean = downBean;
        }

        /**
         * Copies the response body into the local file while saving and announcing progress. The
         * end state is 5 at end of stream, 2 after a pause and 4 on an error; a cancel leaves the
         * state unchanged.
         */
        @Override // java.lang.Runnable
        public void run() {
            try {
                // A task cancelled by reset() before the executor ran it returns without
                // connecting.
                if (this.cancelled) {
                    return;
                }
                // State 1 is set before connecting, so listeners show the transfer as active at
                // once.
                this.bean.state = 1;
                FensaRexDownloader.this.sendUpdate(this.bean);
                // Marks that the pause branch has already cleared running, so finally must not
                // clear it again after a new start() may have set it.
                boolean released = false;
                InputStream inputStream = null;
                RandomAccessFile randomAccessFile = null;
                HttpURLConnection httpURLConnection = null;
                try {
                    // a Chinese file name goes encoded
                    httpURLConnection = (HttpURLConnection) new URL(new java.net.URI(this.bean.url).toASCIIString()).openConnection();
                    // Allows 10 s to connect and 15 s for each read; a stalled read throws and
                    // ends in state 4.
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(15000);
                    httpURLConnection.setRequestMethod("GET");
                    // Asks for an uncompressed body so that byte counts match both the bytes
                    // written and the Range offset.
                    httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                    // For cur 5000 the header is "bytes=5000-", which asks for everything after
                    // the first 5000 bytes.
                    if (this.bean.cur > 0) {
                        httpURLConnection.setRequestProperty("Range", "bytes=" + this.bean.cur + "-");
                    }
                    File file = downloadFile(this.bean.name);
                    int responseCode = httpURLConnection.getResponseCode();
                    // Any other status marks the download failed (state 4) and saves it; finally
                    // still closes resources and clears running.
                    if (responseCode != 206 && responseCode != 200) {
                        this.bean.state = 4;
                        FensaRexDownloader.this.sendUpdate(this.bean);
                        DownloadDao.getInstance().update(this.bean);
                        return;
                    }
                    if (responseCode == 206) {
                        // resumed download: total size is after the "/" of Content-Range
                        String headerField = httpURLConnection.getHeaderField("Content-Range");
                        if (headerField != null) {
                            int lastIndexOf = headerField.lastIndexOf("/");
                            // For "bytes 5000-9999/10000" the total 10000 becomes max; a missing,
                            // non-numeric or non-positive total leaves max unchanged.
                            if (lastIndexOf > 0 && lastIndexOf + 1 < headerField.length()) {
                                try {
                                    long parseLong = Long.parseLong(headerField.substring(lastIndexOf + 1).trim());
                                    if (parseLong > 0) {
                                        this.bean.max = parseLong;
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // The "rwd" mode writes each chunk's content synchronously to storage, and
                        // the seek to cur places new bytes after those kept from earlier runs.
                        randomAccessFile = new RandomAccessFile(file, "rwd");
                        randomAccessFile.seek(this.bean.cur);
                    } else {
                        // Status 200 means the whole body follows even if a Range was sent, so
                        // progress restarts at 0 and the file is truncated. getContentLength
                        // returns -1 when the length is unknown, which keeps the old max.
                        int contentLength = httpURLConnection.getContentLength();
                        if (contentLength > 0) {
                            this.bean.max = contentLength;
                        }
                        this.bean.cur = 0L;
                        randomAccessFile = new RandomAccessFile(file, "rwd");
                        randomAccessFile.setLength(0L);
                        randomAccessFile.seek(0L);
                    }
                    inputStream = httpURLConnection.getInputStream();
                    byte[] buffer = new byte[8192];
                    // The notification step is one fiftieth of max and at least 1 byte; max 10000
                    // gives a step of 200, about every 2 percent. j holds the position last
                    // announced.
                    long max = Math.max(1L, this.bean.max / 50);
                    long j = this.bean.cur;
                    while (true) {
                        // The blocking read happens outside the lock, so pause() and start() are
                        // not held up by the network.
                        int read = inputStream.read(buffer);
                        synchronized (this.bean) {
                            // Cancelled by reset(): the loop exits without saving, because reset
                            // already deleted the record and the file.
                            if (this.cancelled) {
                                break;
                            }
                            if (read == -1) {
                                // End of stream: state 5 is stored together with the final byte
                                // count.
                                this.bean.state = 5;
                                FensaRexDownloader.this.sendUpdate(this.bean);
                                DownloadDao.getInstance().update(this.bean);
                                break;
                            }
                            randomAccessFile.write(buffer, 0, read);
                            this.bean.cur += read;
                            // On a pause request, progress is saved and running is cleared inside
                            // the same lock that start() checks. A resume that came earlier has
                            // already turned the state back to 1; one that comes later submits the
                            // task again.
                            if (this.bean.state == 2) {
                                FensaRexDownloader.this.sendUpdate(this.bean);
                                DownloadDao.getInstance().update(this.bean);
                                this.running = false;
                                released = true;
                                break;
                            }
                            // Replaces state 3 from start() once data flows, and undoes nothing
                            // else.
                            this.bean.state = 1;
                            if (this.bean.cur - j >= max) {
                                FensaRexDownloader.this.sendUpdate(this.bean);
                                j = this.bean.cur;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An error caused by a cancel is dropped silently; otherwise state 4 is saved
                    // with the current cur, so a later start can resume from it.
                    if (this.cancelled) {
                        return;
                    }
                    this.bean.state = 4;
                    FensaRexDownloader.this.sendUpdate(this.bean);
                    DownloadDao.getInstance().update(this.bean);
                } finally {
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.disconnect();
                        } catch (Exception ignored) {
                        }
                    }
                    // Clears running on every exit except a pause, which cleared it already.
                    if (!released) {
                        synchronized (this.bean) {
                            this.running = false;
                        }
                    }
                }
            } catch (Exception e) {
                // Catches failures outside the inner block, such as one in the first sendUpdate,
                // and marks the download failed.
                e.printStackTrace();
                this.bean.state = 4;
                FensaRexDownloader.this.sendUpdate(this.bean);
                DownloadDao.getInstance().update(this.bean);
            }
        }
    }
}
