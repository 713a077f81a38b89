package app.call;

/**
 * A call screen ended its call: the record to keep and send to the other side (103/113 ended before
 * it connected, 104/114 after, with its length in seconds).
 */
public class CallEndEvent {
    public final int type;
    public final String toUserId;
    public final String content;
    public final int timeLen;

    public CallEndEvent(int type, String toUserId, String content, int timeLen) {
        this.type = type;
        this.toUserId = toUserId;
        this.content = content;
        this.timeLen = timeLen;
    }
}
