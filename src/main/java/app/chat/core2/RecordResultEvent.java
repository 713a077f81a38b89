/*
 * Immutable EventBus payload carrying a recording's file path and its stop-minus-start duration.
 */
package app.chat.core2;

public class RecordResultEvent {
    public final String path;
    public final long duration;

    public RecordResultEvent(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }
}
