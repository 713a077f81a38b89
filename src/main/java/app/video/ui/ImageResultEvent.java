/*
 * Event carrying the file path of a confirmed photo, posted on the event bus.
 */
package app.video.ui;

public class ImageResultEvent {
    public final String path;

    public ImageResultEvent(String path) {
        this.path = path;
    }
}
