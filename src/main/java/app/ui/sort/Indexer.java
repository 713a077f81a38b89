package app.ui.sort;

import java.util.List;

/**
 * A list's items indexed by the text of some of their fields, each item known by its key field.
 */
public class Indexer<T> {
    public final List<T> items;
    public final List<String> fields;
    public final String keyField;

    public Indexer(List<T> items, List<String> fields, String keyField) {
        this.items = items;
        this.fields = fields;
        this.keyField = keyField;
    }
}
