package app.chat.ui.adapter;

import java.io.File;

/** Posted on EventBus for each local video picked to be sent. */
public class VideoFileEvent {
    public final File file;

    public VideoFileEvent(File file) {
        this.file = file;
    }
}
