package app.chat.model;

import java.util.Comparator;

public final class IndexComparator implements Comparator {
    public static final IndexComparator INSTANCE = new IndexComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        IndexEntry entry1 = (IndexEntry) o1;
        IndexEntry entry2 = (IndexEntry) o2;
        // Entries under "#" always sort after lettered ones. Within the same group, sortKey
        // decides the order.
        if (entry1.indexLetter.equals("#"))
            return entry2.indexLetter.equals("#") ? entry1.sortKey.compareTo(entry2.sortKey) : 1;
        else
            return entry2.indexLetter.equals("#") ? -1 : entry1.sortKey.compareTo(entry2.sortKey);
    }
}
