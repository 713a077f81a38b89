package app.data;

/**
 * Receives a list read in the background (the stored first page of a list).
 */
public interface DataCallback<T> {
    void onResult(DataResult<T> result);
}
