/*
 * Callback that derives a string key from an item, possibly null.
 */
package app.chat.model;

import androidx.annotation.Nullable;

public interface KeyExtractor<T> {
    @Nullable
    String extractKey(T item);
}
