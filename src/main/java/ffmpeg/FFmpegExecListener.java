package ffmpeg;

import app.media.preview.MediaProcessor;

/**
 * Hands an ffmpeg job's outcome to a preview listener: progress and success as they are, an error
 * as onStart, where those listeners fall back to what they had.
 */
public class FFmpegExecListener implements DownloadListener2 {
    public final MediaProcessor.ProcessListener listener;

    public FFmpegExecListener(MediaProcessor.ProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError() {
        listener.onStart();
    }

    @Override
    public void onProgress(float progress) {
        listener.onProgress(progress);
    }

    @Override
    public void onSuccess() {
        listener.onSuccess();
    }
}
