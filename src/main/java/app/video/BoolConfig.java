/*
 * Holds no state; its constructor takes a boolean and does not keep it.
 */
package app.video;

public class BoolConfig {
    public BoolConfig(boolean update){
    }
}
