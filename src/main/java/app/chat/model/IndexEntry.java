/*
 * Plain holder that pairs a value with the index letter and sort key read by IndexComparator.
 */
package app.chat.model;

public class IndexEntry<T> {
    public String indexLetter;
    public T value;
    public String sortKey;
}
