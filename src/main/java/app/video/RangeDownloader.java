/*
 * Downloads one inclusive byte range of a URL on its own thread and writes it at the same offset
 * of a file, so several instances can fill one file side by side. The owner polls the public
 * downloaded, finished and error fields to track progress and detect failure.
 */
package app.video;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

import app.scan.AlbumLauncher;

public class RangeDownloader extends Thread{
    public boolean finished = false;
    public int position = 0;
    public int start = 0;
    public int end = 0;
    public URL url;
    public File file;
    public int downloaded = 0;
    /** Why the range stopped short; null while it runs and after it arrived whole. */
    public IOException error;
    public RangeDownloader(URL url, File file, int start, int end) {
        this.url = url;
        this.file = file;
        this.start = start;
        this.position = start;
        this.end = end;
    }

    @Override
    public void run() {
        int bytesRead;
        byte[] buffer = new byte[1024];
        RandomAccessFile accessFile = null;
        BufferedInputStream bis = null;
        try {
            URLConnection conn = url.openConnection();
            conn.setAllowUserInteraction(true);
            // The server is asked only for start through end, both inclusive, which matches the
            // seek to start below.
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            accessFile = new RandomAccessFile(file,"rw");
            accessFile.seek(start);
            bis = new BufferedInputStream(conn.getInputStream());
            int len;
            while (position <= end && (len = bis.read(buffer, 0, 1024)) != -1) {
                accessFile.write(buffer, 0, len);
                position += len;
                if (position > end) {
                    // Counts only the bytes up to end. With start 0, end 500 and a first read of
                    // 1024 bytes, position becomes 1024, and 1024 - 524 + 1 = 501 bytes are
                    // counted.
                    bytesRead = len - (position - end) + 1;
                    downloaded += bytesRead;
                } else {
                    downloaded += len;
                }
            }
            // Set before the streams close; a read or write failure skips this line and sets error
            // instead.
            finished = true;
            bis.close();
            accessFile.close();
        }catch (IOException e){
            getName();
            e.getMessage();
            error = e;

        } finally {
            AlbumLauncher.closeQuietly(bis);
            AlbumLauncher.closeQuietly(accessFile);
        }
    }
}
