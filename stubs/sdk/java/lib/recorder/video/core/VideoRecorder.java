package lib.recorder.video.core;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.Surface;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import recorder.core.RecorderCallback;

/**
 * Stand-in for the video recorder library (camera texture through a GL filter into an MP4 with
 * sound). There is no GL or encoder here: the camera's texture is a plain SurfaceTexture, and a
 * recording writes an MP4 file of its ftyp box and a free box holding the recorded milliseconds.
 */
public class VideoRecorder {
    public String outputPath;
    public Surface previewSurface;
    public RecorderSize recorderSize;
    public int recorderWidth;
    public int recorderHeight;
    public int previewWidth;
    public int previewHeight;
    public RecorderCallback recorderCallback;
    SurfaceTexture cameraTexture;
    long recordStart;

    public static class RecorderSize {
        public final int width;
        public final int height;

        public RecorderSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Makes the camera's texture and starts the host's preview on it. */
    public void prepare() {
        cameraTexture = new SurfaceTexture(0);
        recorderCallback.startPreview();
        recorderCallback.onSurfaceSizeChanged(previewWidth, previewHeight);
    }

    /** After a camera switch: the new camera previews on a new texture. */
    public void reopen() {
        prepare();
    }

    public SurfaceTexture getSurfaceTexture() {
        return cameraTexture;
    }

    public void startRecording() throws IOException {
        new FileOutputStream(outputPath).close();
        recordStart = SystemClock.uptimeMillis();
    }

    public void stopRecording() throws InterruptedException {
        if (recordStart == 0) {
            return;
        }
        long millis = SystemClock.uptimeMillis() - recordStart;
        recordStart = 0;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(outputPath))) {
            out.writeInt(20);
            out.writeBytes("ftypisom");
            out.writeInt(512);
            out.writeBytes("isom");
            out.writeInt(16);
            out.writeBytes("free");
            out.writeLong(millis);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void release() throws InterruptedException {
        stopRecording();
        if (cameraTexture != null) {
            cameraTexture.release();
            cameraTexture = null;
        }
    }
}
