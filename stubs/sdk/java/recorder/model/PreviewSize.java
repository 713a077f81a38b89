package recorder.model;

/** Stand-in for the video recorder library's size of a preview or a recording. */
public class PreviewSize {
    public final int width;
    public final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
