package Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ffmpeg.DownloadListener2;

/**
 * Stand-in for EpMedia's JNI ffmpeg: runs the system's ffmpeg binary (Debian's package) on the given
 * command line on a worker thread, reports progress from its "time=" output against the expected
 * length, then success (exit 0) or an error.
 */
public class FFmpegCmd {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static void exec(String[] cmds, long durationMs, DownloadListener2 listener) {
        Thread t = new Thread(() -> {
            boolean ok = run(cmds, durationMs, listener);
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onError();
            }
        }, "ffmpeg");
        t.start();
    }

    /** Runs the command and waits for it; true when ffmpeg exited with 0. */
    public static boolean run(String[] cmds, long durationMs, DownloadListener2 listener) {
        List<String> argv = new ArrayList<>(Arrays.asList(cmds));
        if (!argv.isEmpty() && argv.get(0).equals("ffmpeg")) {
            argv.remove(0);
        }
        argv.add(0, "ffmpeg");
        argv.add(1, "-nostdin");
        try {
            Process p = new ProcessBuilder(argv).redirectErrorStream(true).start();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    Matcher m = TIME.matcher(line);
                    if (m.find() && durationMs > 0 && listener != null) {
                        double ms = (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                + Double.parseDouble(m.group(3))) * 1000;
                        listener.onProgress((float) Math.min(1, ms / durationMs));
                    }
                }
            }
            return p.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
