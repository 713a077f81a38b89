package app.chat.ui.adapter;

/** Posted on EventBus when a recorded video is confirmed: its seconds, bytes and path. */
public class VideoSendEvent {
    public final int seconds;
    public final long length;
    public final String path;

    public VideoSendEvent(int seconds, long length, String path) {
        this.seconds = seconds;
        this.length = length;
        this.path = path;
    }
}
