/*
 * Runnable that saves the given file to the album under the given name, passing the file's
 * absolute path to the file utility when run.
 */
package app.video.ui;

import java.io.File;

import app.util.FileUtils;

import org.prirenia.iimm.chat.video.ChatVideoPreviewActivity;

public class SaveFileRunnable implements Runnable {
    public SaveFileRunnable(ChatVideoPreviewActivity.DownloadCallback callback, File file, String name) {
        this.file = file;
        this.fileName = name;
    }

    public final File file;
    public final String fileName;

    @Override
    public void run() {
        FileUtils.saveToAlbum(file.getAbsolutePath(), this.fileName);
    }
}
