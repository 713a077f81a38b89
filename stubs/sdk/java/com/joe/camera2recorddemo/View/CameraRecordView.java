package com.joe.camera2recorddemo.View;

import android.content.Context;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;

import Jni.FFmpegCmd;

/**
 * Stand-in for the camera2recorddemo recording view (its members are named by their use).
 * There is no camera under test, so where the camera would record, the recorder writes a real MP4
 * of the recorded length with ffmpeg: a test picture through the chosen filter (a hue turn per
 * filter number) and a tone as its sound.
 */
public class CameraRecordView extends TextureView {
    /** The filter in use. */
    public int filter;
    /** The renderer; its filter helper {@code filterHelper} takes the filter. */
    public Renderer renderer = new Renderer();
    /** The recorder. */
    public Recorder recorder = new Recorder();
    /** State: 0 previewing, 1 recording. */
    public int state;
    /** The open camera, if any. */
    public Camera camera;
    /** Camera id and count. */
    public int cameraId;
    public int cameraCount = Camera.getNumberOfCameras();

    public CameraRecordView(Context context) {
        this(context, null);
    }

    public CameraRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the preview. */
    public void startPreview() {
    }

    /** Closes the camera. */
    public void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public static class Renderer {
        public FilterHelper filterHelper = new FilterHelper();
    }

    public static class FilterHelper {
        public int filter;

        public void setFilter(int filter) {
            this.filter = filter;
        }
    }

    public class Recorder {
        /** Output path of the next recording. */
        public String outputPath;
        private long started = -1;

        /** Reopens the recorder on the current camera. */
        public void reopen() {
        }

        /** Starts recording into {@link #outputPath}. */
        public void start() throws IOException {
            if (outputPath == null) {
                throw new IOException("no output path");
            }
            started = SystemClock.uptimeMillis();
        }

        /** Stops recording and writes the file. */
        public void stop() throws InterruptedException {
            if (started < 0) {
                return;
            }
            long ms = Math.max(100, SystemClock.uptimeMillis() - started);
            started = -1;
            String seconds = String.valueOf(ms / 1000.0);
            FFmpegCmd.run(new String[]{"ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25",
                    "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100", "-t", seconds,
                    "-vf", "hue=h=" + (renderer.filterHelper.filter * 36), "-c:v", "libx264", "-preset", "ultrafast",
                    "-pix_fmt", "yuv420p", "-c:a", "aac", "-ac", "2", outputPath}, 0, null);
        }
    }
}
