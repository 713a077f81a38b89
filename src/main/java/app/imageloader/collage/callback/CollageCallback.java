package app.imageloader.collage.callback;

/**
 * What ResultHandler hands the loaded bitmaps to once every cell has its result.
 */
public interface CollageCallback {
}
