/*
 * Runnable that carries one upload's file data and listener, so a result notice can be posted to a
 * Handler and run later.
 */
package app.fensarex.ui;

import java.io.File;

import app.chat.util.ChatUtils;

/**
 * 回调
 */
public final class CallbackRunnable implements Runnable {
    public CallbackRunnable(String filePath, String fileName, File file, FileResultListener listener) {
        this.path = filePath;
        this.name = fileName;
        this.file = file;
        this.listener = listener;
    }

    public final File file;
    public final FileResultListener listener;
    public final String path;
    public final String name;

    @Override
    public final void run() {
        // Only the file and listener are read here; the path and name are held but unused.
        ChatUtils.notifyUploadDisabled(this.file, this.listener);
    }
}
