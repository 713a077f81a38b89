/*
 * Wraps one final int in an object so it can be passed or captured as a value holder.
 */
package app.chat.ui.adapter;

public class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
