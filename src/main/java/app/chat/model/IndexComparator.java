/*
 * Sorts IndexEntry objects so that entries whose indexLetter is "#" come after all others, and
 * entries in the same group compare by sortKey.
 */
package app.chat.model;

import java.util.Comparator;

public final class IndexComparator implements Comparator {
    public static final IndexComparator INSTANCE = new IndexComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        IndexEntry first = (IndexEntry) o1;
        IndexEntry second = (IndexEntry) o2;
        // Both fields must be non-null on both entries; e.g. ("A","ANNA") against ("#","9")
        // returns -1.
        if (first.indexLetter.equals("#"))
            return second.indexLetter.equals("#") ? first.sortKey.compareTo(second.sortKey) : 1;
        else
            return second.indexLetter.equals("#") ? -1 : first.sortKey.compareTo(second.sortKey);
    }
}
