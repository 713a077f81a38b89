package app.chat.ui.picker;

/**
 * A picture on the device that the photo picker shows.
 */
public class MediaItem {
    public String path;
}
