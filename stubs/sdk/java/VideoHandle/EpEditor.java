package VideoHandle;

/**
 * Stand-in for EpMedia's editor: only its speed-change target (video, audio or both), which the
 * callers build their own ffmpeg commands from.
 */
public class EpEditor {
    public enum PTS {
        VIDEO, AUDIO, ALL
    }
}
