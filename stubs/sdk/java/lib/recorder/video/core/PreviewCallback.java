package lib.recorder.video.core;

/** Stand-in for the video recorder library's host callback: the preview is ready, the recording's progress, the surface's size. */
public interface PreviewCallback {
    void startPreview();

    void onProgress(int progress);

    void onSurfaceSizeChanged(int width, int height);
}
