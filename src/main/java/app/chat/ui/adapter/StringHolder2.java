/*
 * Wraps one final String in an object so it can be passed as a value holder.
 */
package app.chat.ui.adapter;

public class StringHolder2 {
    public final String value;

    public StringHolder2(String value) {
        this.value = value;
    }
}
