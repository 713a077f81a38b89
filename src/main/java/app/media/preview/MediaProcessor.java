package app.media.preview;

/**
 * The preview's ffmpeg jobs report through this listener (see ffmpeg.FFmpegExecListener): onStart is
 * called when a job fails, so that the screen falls back.
 */
public class MediaProcessor {
    public interface DownloadListener2 {
        void onStart();

        void onProgress(float progress);

        void onSuccess();
    }
}
