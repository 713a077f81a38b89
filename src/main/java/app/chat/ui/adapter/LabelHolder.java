/*
 * Holds one text value, fixed when the object is built.
 */
package app.chat.ui.adapter;

public class LabelHolder {
    public final String text;
    
    public LabelHolder(String text) {
        this.text = text;
    }
}
