package app.video;

/**
 * Holds one string, set once in the constructor.
 */
public class ValueHolder {
    public final String value;

    public ValueHolder(String value){
        this.value = value;
    }
}
