package app.chat.ui.picker;

/**
 * What the photo preview answers for each picture (as JSON under "preview_result").
 */
public class PreviewData {
    public static class Item {
        /** The picture's path. */
        public String path;
        /** Whether it was edited. */
        public boolean edited;
        /** The edited picture's path. */
        public String editedPath;
    }
}
