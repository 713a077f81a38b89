package app.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import common.log.LogUtils;

/**
 * 全局异常处理：记录崩溃信息后交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler instance = new CrashHandler();

    public Context context;
    /** The handler that was installed before this one; it gets every exception afterwards. */
    public Thread.UncaughtExceptionHandler defaultHandler;
    /** Extra key/value lines written into each crash report. */
    public final Map<String, String> userData = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            String report = buildReport(thread, ex);
            Log.e("CrashHandler", report);
            saveReport(report);
        } catch (Throwable ignored) {
            // Recording must never stop the exception from reaching the default handler.
        }
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public String buildReport(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("time=" + LogUtils.dateFormat.format(new Date()));
        pw.println("thread=" + thread.getName());
        synchronized (userData) {
            for (Map.Entry<String, String> e : userData.entrySet()) {
                pw.println(e.getKey() + "=" + e.getValue());
            }
        }
        ex.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * One file per crash in the app's crash directory; nothing is written before a context is set.
     */
    public void saveReport(String report) throws Exception {
        if (context == null) {
            return;
        }
        File dir = context.getExternalFilesDir("crash");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "crash");
        }
        FileUtils.writeFile(new File(dir, "crash-" + System.currentTimeMillis() + ".log"), report);
    }
}
