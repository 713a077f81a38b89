package com.joe.camera2recorddemo.View;

import android.content.Context;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;

import Jni.FFmpegCmd;

/**
 * Stand-in for the camera2recorddemo recording view (its members keep the library's short names).
 * There is no camera under test, so where the camera would record, the recorder writes a real MP4
 * of the recorded length with ffmpeg: a test picture through the chosen filter (a hue turn per
 * filter number) and a tone as its sound.
 */
public class CameraRecordView extends TextureView {
    /** The filter in use. */
    public int e;
    /** The renderer; its filter helper {@code s} takes the filter. */
    public Renderer f = new Renderer();
    /** The recorder. */
    public Recorder g = new Recorder();
    /** State: 0 previewing, 1 recording. */
    public int h;
    /** The open camera, if any. */
    public Camera i;
    /** Camera id and count. */
    public int l;
    public int m = Camera.getNumberOfCameras();

    public CameraRecordView(Context context) {
        this(context, null);
    }

    public CameraRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the preview. */
    public void b() {
    }

    /** Closes the camera. */
    public void c() {
        if (i != null) {
            i.release();
            i = null;
        }
    }

    public static class Renderer {
        public FilterHelper s = new FilterHelper();
    }

    public static class FilterHelper {
        public int filter;

        public void i(int filter) {
            this.filter = filter;
        }
    }

    public class Recorder {
        /** Output path of the next recording. */
        public String n;
        private long started = -1;

        /** Reopens the recorder on the current camera. */
        public void b() {
        }

        /** Starts recording into {@link #n}. */
        public void c() throws IOException {
            if (n == null) {
                throw new IOException("no output path");
            }
            started = SystemClock.uptimeMillis();
        }

        /** Stops recording and writes the file. */
        public void e() throws InterruptedException {
            if (started < 0) {
                return;
            }
            long ms = Math.max(100, SystemClock.uptimeMillis() - started);
            started = -1;
            String seconds = String.valueOf(ms / 1000.0);
            FFmpegCmd.run(new String[]{"ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25",
                    "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100", "-t", seconds,
                    "-vf", "hue=h=" + (f.s.filter * 36), "-c:v", "libx264", "-preset", "ultrafast",
                    "-pix_fmt", "yuv420p", "-c:a", "aac", "-ac", "2", n}, 0, null);
        }
    }
}
