package ffmpeg;

/**
 * Stand-in for the FFmpeg wrapper's listener: progress as a fraction of the expected length, then
 * success or an error.
 */
public interface DownloadListener2 {
    void onError();

    void onProgress(float progress);

    void onSuccess();
}
