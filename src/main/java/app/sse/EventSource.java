/*
 * Declares the event-source type and its empty listener marker interface.
 */
package app.sse;

public interface EventSource {

    interface EventSourceListener {
    }
}
