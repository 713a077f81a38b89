package app.state;

/**
 * One saved state entry; a copy keeps the state of the entry it was made from.
 */
public class StateItem {
    public int state;

    public StateItem(StateItem other) {
        this.state = other == null ? 0 : other.state;
    }
}
