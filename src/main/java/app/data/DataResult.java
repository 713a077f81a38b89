package app.data;

import java.util.List;

/**
 * A list read from local storage; data is null when nothing was stored.
 */
public class DataResult<T> {
    public List<T> data;
}
