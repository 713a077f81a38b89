package app.imageloader.collage.layout;

/**
 * The grid of up to nine cells that CollageRenderer draws: two columns for two to four images,
 * three for five to nine.
 */
public class DingLayoutManager implements LayoutManager {
}
