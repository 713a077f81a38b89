/*
 * Holds a fixed name and a selection flag that callers may change.
 */
package app.chat.callbacks;

public  class ItemState {
    public final String name;
    public boolean selected;

    public ItemState(String name, boolean inited, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
