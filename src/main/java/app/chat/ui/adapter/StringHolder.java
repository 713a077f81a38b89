/*
 * Mutable box around a single string, which can be changed after construction through its public
 * field.
 */
package app.chat.ui.adapter;

public class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
