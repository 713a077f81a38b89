/*
 * Wraps one final boolean in an object, so the value can be passed or stored where an object is
 * needed.
 */
package app.chat.ui.adapter;

public class BooleanHolder {
    public final boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
