package video;

/**
 * One recorded segment of a short video.
 */
public class VideoClip {
    public String path;

    public VideoClip(String path) {
        this.path = path;
    }
}
