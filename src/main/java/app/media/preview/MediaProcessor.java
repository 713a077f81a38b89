package app.media.preview;

/**
 * The preview's ffmpeg jobs report through this listener (see ffmpeg.FFmpegExecListener): onStart is
 * called when a job fails, so that the screen falls back.
 */
public class MediaProcessor {
    public interface ProcessListener {
        void onStart();

        void onProgress(float progress);

        void onSuccess();
    }
}
