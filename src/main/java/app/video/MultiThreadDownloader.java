package app.video;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Splits the url's content into threadCount ranges, each fetched by a RangeDownloader into the
 * same file, then waits for all of them.
 */
public class MultiThreadDownloader extends Thread {
    public String url;
    public int threadCount = 5;
    public int downloaded = 0;
    public int chunkSize;
    public int totalLength = 0;
    public int remainder;
    public String filePath;
    /** Set once every range has arrived; a failed or stalled download leaves it false and no file. */
    public boolean complete;
    public MultiThreadDownloader(String url,
                                 int threadCount,
                                 String filePath) {
        this.url = url;
        this.threadCount = threadCount;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        RangeDownloader[] rangeDownloaderArr = new RangeDownloader[this.threadCount];
        long currentTimeMillis = System.currentTimeMillis();
        try {
            URL url = new URL(this.url);
            URLConnection lengthConnection = url.openConnection();
            int contentLength = lengthConnection.getContentLength();
            if (lengthConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) lengthConnection).disconnect();
            }
            if (contentLength < 0) {
                throw new Exception();
            }
            totalLength = contentLength;
            int i = this.totalLength;
            // Example: 1003 bytes and 2 threads give chunkSize 501 and remainder 1, so the ranges
            // are 0-500 and 501-1002: the last range takes the remainder.
            chunkSize = i / this.threadCount;
            remainder = i % this.threadCount;
            File file = new File(this.filePath);
            for (int part = 0; part < this.threadCount; part++) {
                RangeDownloader downloaderThread = new RangeDownloader(url, file,
                        chunkSize * part, (part == threadCount - 1 ? totalLength : chunkSize * (part + 1)) - 1);
                downloaderThread.setName("Thread" + part);
                downloaderThread.start();
                rangeDownloaderArr[part] = downloaderThread;
            }
            boolean finished = false;
            int downloadedAllSize = 0;
            while (!finished) {
                // give up when nothing more was downloaded within 10 seconds
                if (System.currentTimeMillis() - currentTimeMillis >= 10000) {
                    // Throwing ends only this wait; the started range threads keep running.
                    if (this.downloaded <= downloadedAllSize) {
                        throw new Exception();
                    }
                    currentTimeMillis = System.currentTimeMillis();
                    downloadedAllSize = this.downloaded;
                }
                finished = true;
                // Recomputed on each pass from every range's count.
                downloaded = 0;
                for (int part = 0; part < this.threadCount; part++) {
                    downloaded += rangeDownloaderArr[part].downloaded;
                    // A range that failed has ended too; the download fails below once all have.
                    if (!rangeDownloaderArr[part].finished && rangeDownloaderArr[part].error == null) {
                        finished = false;
                    }
                }
            }
            for (RangeDownloader range : rangeDownloaderArr) {
                if (range.error != null) {
                    throw range.error;
                }
            }
            complete = true;
        } catch (Exception e) {
            e.printStackTrace();
            new File(this.filePath).delete();
        }
    }
}
