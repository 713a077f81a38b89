package app.imageloader.collage.layout;

/**
 * How a collage places its cells.
 */
public interface LayoutManager {
}
