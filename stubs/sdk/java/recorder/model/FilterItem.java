package recorder.model;

/**
 * Stand-in for the video recorder library's filter entry: type, name and preview image.
 */
public class FilterItem {
    public int filterType;
    public String title;
    public int iconRes;

    public FilterItem(int filterType, String title, int iconRes) {
        this.filterType = filterType;
        this.title = title;
        this.iconRes = iconRes;
    }
}
