/*
 * Immutable type code and int value that the member callbacks post on EventBus.
 */
package app.chat.room.listeners;

public class MemberEvent {
    public final int type;
    public final int value;

    public MemberEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
