package recorder.model;

/**
 * Stand-in for the video recorder library's filter entry: id, name and preview image.
 */
public class FilterItem {
    public int id;
    public String name;
    public int imageRes;

    public FilterItem(int id, String name, int imageRes) {
        this.id = id;
        this.name = name;
        this.imageRes = imageRes;
    }
}
