/*
 * Reads the file LOG_FILE from the IMLogs directory into one string, then posts a LogTextAppender
 * to the activity's log container, so the view change runs on that view's thread. The appender is
 * posted even when the file is missing or could not be read; it then gets null, or an empty string
 * for an empty file.
 */
package app.chat.ui.listeners;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;

import app.util.FileUtils;
import org.prirenia.iimm.chat.MyApplication;

import org.prirenia.iimm.chat.ui.me.LogActivity;

public class LogFileLoader implements Runnable {
    public final LogActivity activity;

    public LogFileLoader(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String log = null;
        // Throws NullPointerException at once if the application instance has not been set.
        Objects.requireNonNull(MyApplication.instance);
        String dir = FileUtils.getDirectory("IMLogs");
        File file = new File(dir, "LOG_FILE");
        if (file.exists()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                try {
                    StringBuilder sb = new StringBuilder();
                    String line = bufferedReader.readLine();
                    while (line != null) {
                        sb.append(line);
                        // Each line is followed by "\n\r", so a file with lines "a" and "b"
                        // becomes "a\n\rb\n\r".
                        sb.append("\n\r");
                        line = bufferedReader.readLine();
                    }
                    log = sb.toString();
                    // An empty file closes the reader here and again in finally. Closing a
                    // BufferedReader that is already closed has no effect.
                    if (log.isEmpty()) {
                        bufferedReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                }
            } catch (Throwable ignored) {
                // other failures, such as a reader that could not be opened, are ignored
            }
        }
        // log stays null when the file does not exist or reading failed before toString.
        // LogTextAppender adds nothing for null or empty text.
        activity.logContainer.post(new LogTextAppender(activity, log));
    }
}
