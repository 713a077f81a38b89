package recorder.core;

import lib.recorder.video.core.PreviewCallback;

/** Stand-in for the video recorder library's callback wrapper: hands the recorder's events to the host. */
public class RecorderCallback implements PreviewCallback {
    final PreviewCallback host;

    public RecorderCallback(PreviewCallback host) {
        this.host = host;
    }

    @Override
    public void startPreview() {
        host.startPreview();
    }

    @Override
    public void onProgress(int progress) {
        host.onProgress(progress);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        host.onSurfaceSizeChanged(width, height);
    }
}
