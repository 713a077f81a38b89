/*
 * Holds no state: the constructor takes an int type and keeps nothing.
 */
package app.circle.business;

public class EmptyPlaceholder {
    public EmptyPlaceholder(int type) {
    }
}
